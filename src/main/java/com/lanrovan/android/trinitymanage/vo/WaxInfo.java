package com.lanrovan.android.trinitymanage.vo;

/**
 * The build's wax (SDK bundle) identity: the candle task it was made by.
 */
public class WaxInfo {
    private final String candleTaskID;

    public WaxInfo(String candleTaskID) {
        this.candleTaskID = candleTaskID;
    }

    public String getCandleTaskID() {
        return candleTaskID;
    }
}
