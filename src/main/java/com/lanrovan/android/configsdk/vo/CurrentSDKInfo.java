package com.lanrovan.android.configsdk.vo;

/**
 * The SDK whose page is open.
 */
public class CurrentSDKInfo {
    public final String name;
    public final String version;

    public CurrentSDKInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
