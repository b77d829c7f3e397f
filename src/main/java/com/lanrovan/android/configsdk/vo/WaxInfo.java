package com.lanrovan.android.configsdk.vo;

/**
 * A wax (SDK bundle) name and version.
 */
public class WaxInfo {
    public String name;
    public String version;

    public WaxInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
