package com.lanrovan.android.configsdk.vo;

/**
 * A module SDK name and version.
 */
public class SdkInfo {
    public String name;
    public String version;

    public SdkInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
