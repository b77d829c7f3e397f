// Stand-in for the Baidu location SDK's LocationClient (com.baidu, not served by any registry).
// Each start reports one fix to the listeners, on the main thread: the newest last known position of the
// device's LocationManager, with the city and address of the nearest known place (Baidu's geocoder can't be
// had); a failed fix, as the SDK reports when it cannot locate, when the device holds none.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.KnownPlaces;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Context context;
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        handler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation fix = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        });
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (last == null || l.getTime() > last.getTime())) {
                last = l;
            }
        }
        if (last == null) {
            return new BDLocation();
        }
        PoiInfo place = KnownPlaces.nearest(new LatLng(last.getLatitude(), last.getLongitude()));
        return new BDLocation(BDLocation.TypeGpsLocation, last.getLatitude(), last.getLongitude(),
                place.city, place.city + place.address);
    }

    public void stop() {
        started = false;
    }
}
