/*
 * The app's name and version, filled by Gson from JSON and only readable through getters.
 */
package com.lanrovan.android.configsdk.vo;

/**
 * The app entry of wax-info.json.
 */
public class WaxApp {
    private String name;
    private String version;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
