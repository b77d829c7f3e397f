// Stand-in for the Baidu search SDK's PoiSearch (com.baidu, not served by any registry).
// Baidu's search service can't be had here: a nearby search reports, on the main thread, the known places
// (KnownPlaces) within the option's radius of its location whose names hold its keyword, nearest first, the
// page the option asks for; a result with nothing found when none are left.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        List<PoiInfo> found = KnownPlaces.near(option.location, option.radius, option.keyword);
        int from = option.pageNum * option.pageCapacity;
        List<PoiInfo> page = from < found.size()
                ? found.subList(from, Math.min(found.size(), from + option.pageCapacity)) : null;
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(new PoiResult(page));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
