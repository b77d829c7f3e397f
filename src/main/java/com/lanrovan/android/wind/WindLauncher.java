/*
 * Plugs this module into the host SDK framework by returning the shared WindLifecycleCallback
 * singleton as its lifecycle callback.
 */
package com.lanrovan.android.wind;

import com.lanrovan.lib.common.sdk.HostLifecycleCallback;
import com.lanrovan.lib.common.sdk.SDKLauncher;

public class WindLauncher implements SDKLauncher {
    @Override
    public HostLifecycleCallback getHostLifecycleCallback() {
        return WindLifecycleCallback.getInstance();
    }
}
