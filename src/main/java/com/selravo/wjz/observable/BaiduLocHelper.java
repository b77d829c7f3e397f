/*
 * Lazily created singleton that wraps Baidu location and place search. startLocation creates a
 * LocationClient on its first call, registers one listener and starts the client. Each non-null
 * fix is stored as lastLocation and pushed to observers with setChanged and notifyObservers.
 * getNearlyPois runs a one-off nearby place search and wraps the places it finds in a
 * ReverseGeoCodeResult for the caller.
 */
package com.selravo.wjz.observable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.selravo.wjz.activity.MyApplication;

/**
 * 百度定位：开始定位后把每次定到的位置通知观察者（类型 1），并记下最近一次的位置；
 * 按经纬度查附近的地点
 */
public class BaiduLocHelper extends CustomObservable {

    /**
     * Callback for getNearlyPois; the result holds a null list when the search returned no result
     * object.
     */
    public interface OnGetNearlyPoisResultListener {
        void onGetReverseNearlyPoisResult(ReverseGeoCodeResult result);
    }

    private static BaiduLocHelper instance;

    private LocationClient locationClient;
    /**
     * Latest non-null fix; null until the first fix arrives.
     */
    private BDLocation lastLocation;

    /**
     * A single listener instance, so it is registered on the client only once.
     */
    private final BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are dropped and leave lastLocation and the observers untouched.
            if (location == null) {
                return;
            }
            lastLocation = location;
            setChanged();
            notifyObservers(location);
        }
    };

    private BaiduLocHelper() {
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized BaiduLocHelper getInstance() {
        if (instance == null) {
            instance = new BaiduLocHelper();
        }
        return instance;
    }

    public void startLocation() {
        // The client is created and the listener registered only on the first call; later calls
        // restart the same client.
        if (locationClient == null) {
            locationClient = new LocationClient(MyApplication.getInstance().getAppContext());
            locationClient.registerLocationListener(locationListener);
        }
        locationClient.start();
    }

    /**
     * Does nothing before the first startLocation; the client is kept, so a later start reuses it.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    public BDLocation getLastLocation() {
        return lastLocation;
    }

    /** 查找经纬度附近 1 公里内的地点 */
    public void getNearlyPois(LatLng latLng, final OnGetNearlyPoisResultListener listener) {
        // A new PoiSearch is made for each call and is not kept in a field.
        final PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // Destroyed as soon as the result arrives, before the listener runs, so the search
                // object must not be used again.
                poiSearch.destroy();
                if (listener != null) {
                    // A null result becomes a ReverseGeoCodeResult built with a null list, so the
                    // listener is still called.
                    listener.onGetReverseNearlyPoisResult(new ReverseGeoCodeResult(result == null ? null : result.getAllPoi()));
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {
            }
        });
        // Empty keyword, first page (0), up to 50 places within a radius of 1000 around latLng.
        poiSearch.searchNearby(new PoiNearbySearchOption().location(latLng).keyword("").pageNum(0).pageCapacity(50).radius(1000));
    }

    @Override
    public int getState() {
        return 1;
    }
}
