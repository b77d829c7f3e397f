/*
 * Holds process-wide state for the wind module as a lazily created singleton: the application
 * context captured in onStart, and one splash listener. AdvertisingCache reads the context through
 * getInstance().getContext(), so onStart must run before that cache is first built, or the cache
 * sees null. The notify methods forward splash and ad-click events to the listener and do nothing
 * while none is set. onClearCache deletes the cached advertising response. The remaining host
 * callbacks are empty.
 */
package com.lanrovan.android.wind;

import android.app.Application;
import android.content.Context;

import com.lanrovan.android.wind.util.AdvertisingCache;
import com.lanrovan.lib.common.sdk.HostInfoExtractor;
import com.lanrovan.lib.common.sdk.HostInfoUpdater;
import com.lanrovan.lib.common.sdk.HostLifecycleCallback;

public class WindLifecycleCallback implements HostLifecycleCallback {

    private BaseWindCallBack splashListener;
    private Context context;
    /**
     * This field must be volatile for the double-checked locking in getInstance to work, so other
     * threads never see a partly built instance.
     */
    private static volatile WindLifecycleCallback instance = null;

    private WindLifecycleCallback() {

    }

    /**
     * A later call replaces any earlier listener, and only one is held at a time. Passing null
     * turns every notify method into a no-op.
     */
    public void setSplashListener(BaseWindCallBack listener) {
        this.splashListener = listener;
    }

    public void notifySplashFinished() {
        if (splashListener != null) {
            splashListener.onSplashFinished();
        }
    }

    public void notifyAdClick(String link) {
        if (splashListener != null) {
            splashListener.onAdClick(link);
        }
    }

    public void notifySplashShown() {
        if (splashListener != null) {
            splashListener.onSplashShown();
        }
    }

    public static WindLifecycleCallback getInstance() {
        if (instance == null) {
            // 同步使代码块线程安全
            synchronized (WindLifecycleCallback.class) {
                if (instance == null) {
                    instance = new WindLifecycleCallback();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onStart(Application application, HostInfoExtractor hostInfoExtractor
            , HostInfoUpdater hostInfoUpdater) {
        // Only the Application is kept, not an Activity, so the stored context lives as long as
        // the process.
        this.context = application;
    }

    @Override
    public void onClearCache() {
        AdvertisingCache.getInstance().remove(AdvertisingCache.spKey);
    }

    @Override
    public void onPostStart(Application application) {

    }

    @Override
    public void onUserLogon() {

    }

    @Override
    public void onUserLogout() {

    }

    @Override
    public void onReset() {

    }
}
