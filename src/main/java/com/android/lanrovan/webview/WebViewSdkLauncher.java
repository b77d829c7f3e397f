/*
 * Gives the host app one lifecycle callback that sets the SDK up on start and syncs or clears
 * login cookies as the user logs on or out.
 */
package com.android.lanrovan.webview;

import android.app.Application;

import com.android.lanrovan.webview.helper.SessionCookieManager;
import com.lanrovan.lib.common.sdk.HostInfoExtractor;
import com.lanrovan.lib.common.sdk.HostInfoUpdater;
import com.lanrovan.lib.common.sdk.HostLifecycleCallback;
import com.lanrovan.lib.common.sdk.SDKLauncher;

/**
 * Starts the web view SDK with the host app and keeps its login cookies in step with the user.
 */
public class WebViewSdkLauncher implements SDKLauncher {

    /**
     * One static instance is shared, so every call of getHostLifecycleCallback returns the same
     * object.
     */
    private static final HostLifecycleCallback CALLBACK = new HostLifecycleCallback() {
        @Override
        public void onStart(Application application, HostInfoExtractor extractor, HostInfoUpdater updater) {
            // init returns at once after its first call, so a repeated start registers no
            // middleware twice.
            WebViewEnvironment.init();
        }

        // The remaining hooks have nothing to do for the web view SDK.
        @Override
        public void onPostStart(Application application) {
        }

        @Override
        public void onClearCache() {
        }

        @Override
        public void onUserLogon() {
            SessionCookieManager.getInstance().syncLoginCookies();
        }

        @Override
        public void onUserLogout() {
            SessionCookieManager.getInstance().clearLoginCookies();
        }

        @Override
        public void onReset() {
        }
    };

    @Override
    public HostLifecycleCallback getHostLifecycleCallback() {
        return CALLBACK;
    }
}
