/*
 * Singleton that implements SplashListener itself and relays each splash callback it overrides to
 * a delegate registered through setListener, so code can call splash hooks through one stable
 * object whichever implementation is installed. With no delegate every call is silently dropped. A
 * later setListener replaces the delegate for all subsequent calls, and passing null turns the
 * relay back into a no-op.
 */
package com.selravo.wjz.basiclib.api.holder;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.selravo.wjz.basiclib.api.dataface.SplashListener;

public class SplashListenerHolder implements SplashListener {

    private static volatile SplashListenerHolder instance;

    private SplashListener listener;

    public static SplashListenerHolder getInstance() {
        if (instance == null) {
            synchronized (SplashListenerHolder.class) {
                if (instance == null) {
                    instance = new SplashListenerHolder();
                }
            }
        }
        return instance;
    }

    public void setListener(SplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume(FragmentActivity fragmentActivity, boolean lockScreen, boolean directDown) {
        if (listener != null) {
            listener.onResume(fragmentActivity, lockScreen, directDown);
        }
    }

    @Override
    public void onStop() {
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void showSplashDialog(boolean lockScreen, FragmentActivity activity) {
        if (listener != null) {
            listener.showSplashDialog(lockScreen, activity);
        }
    }

    @Override
    public void showSplashDialogWhenLaunch(FragmentActivity activity, Intent intent) {
        if (listener != null) {
            listener.showSplashDialogWhenLaunch(activity, intent);
        }
    }
}
