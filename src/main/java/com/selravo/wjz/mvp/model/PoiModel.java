/*
 * Holds the state of a place-picking screen: nearby places and search results wrapped as visible
 * MPoiInfo entries, plus the location and search keyword set by the caller.
 */
package com.selravo.wjz.mvp.model;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.selravo.wjz.model.api.MPoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选地点页的数据：附近地点（开头是"不显示地址"、账单原有地址或定位所在城市）、
 * 列表当前显示的地点、定位经纬度和搜索关键字
 */
public class PoiModel extends ViewModel {

    private final List<MPoiInfo> nearPoiInfos = new ArrayList<>();
    private final List<MPoiInfo> poiInfos = new ArrayList<>();
    private LatLng latlng;
    private String searchKey;

    public List<MPoiInfo> getNearPoiInfos() {
        return nearPoiInfos;
    }

    /** 把查到的附近地点（可显示的地址）接在已有的附近地点后面 */
    public void setNearPoiInfos(List<PoiInfo> pois) {
        // Appends and never replaces; clear() does not empty this list, so repeated calls
        // accumulate entries.
        nearPoiInfos.addAll(wrap(pois));
    }

    /** 列表里显示的地点 */
    public List<MPoiInfo> getPoiInfos() {
        return poiInfos;
    }

    public void clear() {
        // Empties only the displayed list; nearby places, the location and the keyword are kept.
        poiInfos.clear();
    }

    public void addAllMPoiInfo(List<MPoiInfo> pois) {
        poiInfos.addAll(pois);
    }

    /** 关键字搜索的结果 */
    public void addAll(List<PoiInfo> pois) {
        poiInfos.addAll(wrap(pois));
    }

    public LatLng getLatlng() {
        return latlng;
    }

    public void setLatlng(LatLng latlng) {
        this.latlng = latlng;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Wraps each PoiInfo in an MPoiInfo marked visible, keeping the input order. A null input
     * yields an empty list, so callers can add the result directly.
     */
    private static List<MPoiInfo> wrap(List<PoiInfo> pois) {
        List<MPoiInfo> list = new ArrayList<>();
        if (pois == null) {
            return list;
        }
        for (PoiInfo info : pois) {
            MPoiInfo m = new MPoiInfo();
            m.setPoiInfo(info);
            m.setPoiVisible(true);
            list.add(m);
        }
        return list;
    }
}
