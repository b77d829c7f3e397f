// Stand-in for the Baidu search SDK's ReverseGeoCodeResult (com.baidu, not served by any registry).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {
    private final List<PoiInfo> poiList;

    public ReverseGeoCodeResult(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
