// Part of the Baidu search SDK stand-in (com.baidu, not served by any registry): the places Baidu's place
// service would know, which can't be had here. PoiSearch searches them; LocationClient names a fix's city
// and address after the nearest one. Positions are in the same frame as the device's fixes.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class KnownPlaces {
    /** name, address, city, latitude, longitude */
    private static final Object[][] PLACES = {
            {"湖滨步行街", "上城区东坡路", "杭州市", 30.2588, 120.1640},
            {"湖滨咖啡馆", "上城区平海路12号", "杭州市", 30.2610, 120.1662},
            {"解放路菜市场", "上城区解放路88号", "杭州市", 30.2555, 120.1700},
            {"武林广场", "拱墅区武林广场1号", "杭州市", 30.2740, 120.1640},
            {"武林超市", "拱墅区体育场路35号", "杭州市", 30.2762, 120.1668},
            {"城站火车站", "上城区环城东路1号", "杭州市", 30.2440, 120.1820},
            {"钱塘咖啡", "上城区钱江路58号", "杭州市", 30.2450, 120.2100},
            {"滨江超市", "滨江区江南大道100号", "杭州市", 30.2080, 120.2100},
            {"西溪咖啡屋", "西湖区文二西路8号", "杭州市", 30.2730, 120.0800},
            {"人民广场", "黄浦区人民大道120号", "上海市", 31.2304, 121.4737},
            {"南京路咖啡馆", "黄浦区南京东路300号", "上海市", 31.2370, 121.4800},
            {"王府井书店", "东城区王府井大街218号", "北京市", 39.9140, 116.4100},
    };

    private KnownPlaces() {
    }

    /** The places within radius metres of the point whose names hold the keyword (any, when it is empty), nearest first. */
    static List<PoiInfo> near(LatLng at, int radius, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (Object[] p : PLACES) {
            PoiInfo info = place(p);
            if (distance(at, info.location) <= radius && (keyword == null || ((String) p[0]).contains(keyword))) {
                found.add(info);
            }
        }
        found.sort(Comparator.comparingDouble(info -> distance(at, info.location)));
        return found;
    }

    /** The place nearest the point. */
    public static PoiInfo nearest(LatLng at) {
        PoiInfo nearest = null;
        for (Object[] p : PLACES) {
            PoiInfo info = place(p);
            if (nearest == null || distance(at, info.location) < distance(at, nearest.location)) {
                nearest = info;
            }
        }
        return nearest;
    }

    private static PoiInfo place(Object[] p) {
        PoiInfo info = new PoiInfo();
        info.name = (String) p[0];
        info.address = (String) p[1];
        info.city = (String) p[2];
        info.location = new LatLng((Double) p[3], (Double) p[4]);
        return info;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
