/*
 * Wraps the SkyLineManager service, which is looked up through ComponentRouter, behind a fluent
 * tracker. The create method records the type in static state, resolves the manager and the point
 * names, and fixes whether the instance is enabled. addParam collects parameters, and trackEvent
 * or trackPage forwards them only when the tracker is enabled. currentPointName repeats the lookup
 * for the most recent type and falls back to per-type defaults.
 */
package com.selravo.wjz.componentservice.common.skyline;

import android.support.annotation.NonNull;

import com.selravo.wjz.componentservice.buyadvice.BuyAdviceSkyLinePointDefaults;
import com.selravo.wjz.componentservice.router.ComponentRouter;
import com.selravo.wjz.componentservice.usercenter.UserCenterSkyLinePointDefaults;

import java.util.HashMap;
import java.util.Map;

public class SkyLineTracker {
    /**
     * Shared by all trackers, and reassigned by every create and every currentPointName call.
     */
    private static SkyLineManager skyLineManager;
    private static SkyLinePointName skyLinePointName;
    private boolean enabled;
    /**
     * Holds the type from the most recent create, so a later create(USERCENTER) changes what
     * currentPointName returns after a create(BUYADVICE). It starts as null, so create must run
     * before currentPointName, because switching on a null enum throws NullPointerException.
     */
    private static @NonNull SkyLinePointType pointType;
    /**
     * Per instance and never cleared, so every later call on the same tracker sends all params
     * added so far.
     */
    Map<String, Object> params = new HashMap<>();

    private SkyLineTracker(SkyLinePointType type) {
        pointType = type;
        initManagers();

        // Computed once: registering a manager later does not enable this tracker, and only a new
        // create does.
        enabled = SkyLineTracker.skyLineManager != null
                && SkyLineTracker.skyLinePointName != null;
    }

    private static void initManagers() {
        ComponentRouter.getInstance();
        SkyLineTracker.skyLineManager =
                (SkyLineManager) ComponentRouter
                        .getInstance()
                        .getService(SkyLineManager.class.getSimpleName());
        if (SkyLineTracker.skyLineManager != null) {
            SkyLineTracker.skyLinePointName =
                    skyLineManager.getSkyLinePointName(pointType);
        }
    }

    public static SkyLineTracker create(@NonNull SkyLinePointType type) {
        return new SkyLineTracker(type);
    }

    public static SkyLinePointName currentPointName(){
        initManagers();
        // Example: after create(USERCENTER) with no SkyLineManager registered, this returns a new
        // UserCenterSkyLinePointDefaults.
        if (skyLinePointName==null){
            return defaultPointName();
        }else {
            return skyLinePointName;
        }

    }

    private static SkyLinePointName defaultPointName() {
        switch (pointType){
            case USERCENTER:
                return new UserCenterSkyLinePointDefaults();
            case BUYADVICE:
                return new BuyAdviceSkyLinePointDefaults();
            default:
                return new DefaultSkyLinePointName();
        }
    }

    public SkyLineTracker addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void trackEvent(String eventName) {
        if (enabled) {
            // An empty map selects the one-argument overload, so the manager never receives an
            // empty params map.
            if (params.isEmpty()) {
                skyLineManager.trackEvent(eventName);
            } else {
                skyLineManager.trackEvent(eventName, params);
            }
        }
    }

    public void trackPage(String pageName, String pageParam) {
        if (enabled) {
            if (params.isEmpty()) {
                skyLineManager.trackPage(pageName, pageParam);
            } else {
                skyLineManager.trackPage(pageName, pageParam, params);
            }
        }
    }
}
