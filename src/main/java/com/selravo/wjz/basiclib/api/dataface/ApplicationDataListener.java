/*
 * Read and write access the basic module has to app-wide state: the context, screen-lock time and
 * a direct-down flag.
 */
package com.selravo.wjz.basiclib.api.dataface;

import android.content.Context;

/**
 * Application state the basic module reads.
 */
public interface ApplicationDataListener {
    Context getAppContext();

    long getScreenLockTime();

    void setScreenLockTime(long screenLockTime);

    boolean getDirectDown();

    void setDirectDown(boolean directDown);
}
