/*
 * Plain holder for the base parameters SdkInfoLoader fills from device data, host login data, the
 * environment and the candle task IDs; toString prints every field, including token, and shows a
 * null field as the text null.
 */
package com.lanrovan.android.configsdk.vo;

public class BaseParams {

    public String mc;
    public String uid;
    public String token;
    public String manufacturer;
    public String model;
    public String os;
    public String osVersion;
    public String env;
    public String candleTaskID;
    public String baseCandleTaskID;

    @Override
    public String toString() {
        return "BaseParams{" +
                "mc='" + mc + '\'' +
                ", uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", model='" + model + '\'' +
                ", os='" + os + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", env='" + env + '\'' +
                ", candleTaskID='" + candleTaskID + '\'' +
                ", baseCandleTaskID='" + baseCandleTaskID + '\'' +
                '}';
    }
}
