/*
 * Root object that Gson fills from wax-info.json: two task ids, the app entry and the wax list.
 * The getters return the fields as parsed, so any key missing from the JSON reads as null.
 */
package com.lanrovan.android.configsdk.vo;

import java.util.List;

/**
 * The build's wax-info.json (parsed with Gson).
 */
public class WaxInfos {
    private String baseCandleTaskID;
    private String candleTaskID;
    private WaxApp app;
    private List<Wax> waxList;

    public String getBaseCandleTaskID() {
        return baseCandleTaskID;
    }

    public String getCandleTaskID() {
        return candleTaskID;
    }

    public WaxApp getWaxApp() {
        return app;
    }

    public List<Wax> getWaxList() {
        return waxList;
    }
}
