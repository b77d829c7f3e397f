package com.lanrovan.lib.common.sdk;

/**
 * Started by SdkManager.startLaunchers; needs a public no-argument constructor.
 */
public interface SDKLauncher {
    HostLifecycleCallback getHostLifecycleCallback();
}
