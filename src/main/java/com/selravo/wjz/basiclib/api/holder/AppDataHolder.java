/*
 * Process-wide access point for app-level data (screen-lock time, a direct-down flag, the
 * application Context) that forwards each call to an ApplicationDataListener registered with
 * setListener. Until one is set, getters return 0, false and null and setters do nothing, so early
 * callers see defaults rather than errors.
 */
package com.selravo.wjz.basiclib.api.holder;

import android.content.Context;

import com.selravo.wjz.basiclib.api.dataface.ApplicationDataListener;

public class AppDataHolder {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AppDataHolder instance;

    ApplicationDataListener listener;

    public static AppDataHolder getInstance() {
        if (instance == null) {
            synchronized (AppDataHolder.class) {
                if (instance == null) {
                    instance = new AppDataHolder();
                }
            }
        }
        return instance;
    }

    public void setListener(ApplicationDataListener listener) {
        this.listener = listener;
    }

    public long getScreenLockTime() {
        return listener == null ? 0 : listener.getScreenLockTime();
    }

    public void setScreenLockTime(long lockTime) {
        if (listener != null) {
            listener.setScreenLockTime(lockTime);
        }
    }

    public boolean isDirectDown() {
        return listener == null ? false : listener.getDirectDown();
    }

    public void setDirectDown(boolean status) {
        if (listener != null) {
            listener.setDirectDown(status);
        }
    }

    public Context getAppContext() {
        return listener == null ? null : listener.getAppContext();
    }
}
