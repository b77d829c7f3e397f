/*
 * Plain settings holder read by SkylineManager: the app name goes into each event line, and debug
 * turns on logging of every line.
 */
package com.lanrovan.android.skyline;

import android.content.Context;

/**
 * What the tracking client is set up with.
 */
public class Config {
    private String appName;
    private String serverUrl;
    private boolean debug;
    /**
     * Package-visible so SkylineManager.init can fill it from SdkManager when unset; it has no
     * public setter.
     */
    Context context;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public Context getContext() {
        return context;
    }
}
