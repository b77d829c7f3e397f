/*
 * Sends analytics events and page views through the home point SkyLineManager and maps a point
 * type to its point-name set. Each tracking call builds a fresh tracker with create(false), adds
 * the current user's uid under "wjz_uid", copies any extra params, then sends. getSkyLinePointName
 * keeps its last answer in a field shared across calls.
 */
package com.selravo.wjz.module_component.common;

import android.support.annotation.NonNull;

import com.selravo.wjz.componentservice.common.skyline.DefaultSkyLinePointName;
import com.selravo.wjz.componentservice.common.skyline.SkyLineManager;
import com.selravo.wjz.componentservice.common.skyline.SkyLinePointName;
import com.selravo.wjz.componentservice.common.skyline.SkyLinePointType;
import com.selravo.wjz.module_component.buyadvice.BuyAdviceSkyLinePoints;
import com.selravo.wjz.module_component.usercenter.UserCenterSkyLinePoints;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.Map;

/**
 * @description: 天际线
 */
public class SkyLineTrackerImpl implements SkyLineManager {
    /**
     * Kept between calls: the switch below only overwrites it for BUYADVICE and USERCENTER, so
     * other types return whatever an earlier call stored.
     */
    private SkyLinePointName pointName;
    @Override
    public void trackEvent(String pointId) {
        // A new tracker is made on every call, so values put for one event do not carry over to
        // the next.
        com.selravo.wjz.home.point.SkyLineManager skyLineManager = com.selravo.wjz.home.point.SkyLineManager.create(false);
        skyLineManager.put("wjz_uid", UserInfoUtil.getInstance().getUid());
        skyLineManager.sendEvent(pointId);
    }

    @Override
    public void trackEvent(String pointId, Map<String, Object> params) {
        com.selravo.wjz.home.point.SkyLineManager skyLineManager = buildTracker(params);
        skyLineManager.sendEvent(pointId);
    }

    /**
     * Puts the uid first and then copies every entry of params. A null map throws
     * NullPointerException at entrySet, and an empty map leaves only the uid.
     */
    @NonNull
    private com.selravo.wjz.home.point.SkyLineManager buildTracker(Map<String, Object> params) {
        com.selravo.wjz.home.point.SkyLineManager skyLineManager = com.selravo.wjz.home.point.SkyLineManager.create(false);
        skyLineManager.put("wjz_uid", UserInfoUtil.getInstance().getUid());
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            skyLineManager.put(entry.getKey(), entry.getValue());
        }
        return skyLineManager;
    }

    @Override
    public void trackPage(String pageView, String pageTitle) {
        com.selravo.wjz.home.point.SkyLineManager skyLineManager = com.selravo.wjz.home.point.SkyLineManager.create(false);
        skyLineManager.put("wjz_uid", UserInfoUtil.getInstance().getUid());
        skyLineManager.sendPageEvent(pageView, pageTitle);
    }

    @Override
    public void trackPage(String pageView, String pageTitle, Map<String, Object> params) {
        com.selravo.wjz.home.point.SkyLineManager skyLineManager = buildTracker(params);
        skyLineManager.sendPageEvent(pageView, pageTitle);
    }

    /**
     * A null type throws NullPointerException at the switch. A type with no case returns a new
     * DefaultSkyLinePointName only if nothing was cached before. Example: after a BUYADVICE call,
     * an unmatched type still returns that BuyAdviceSkyLinePoints instance.
     */
    @Override
    public SkyLinePointName getSkyLinePointName(SkyLinePointType skyLinePointType) {
        switch (skyLinePointType) {
            case BUYADVICE:
                pointName = new BuyAdviceSkyLinePoints();
                break;
            case USERCENTER:
                pointName = new UserCenterSkyLinePoints();
                break;
            default:
                break;
        }
        return pointName == null ? new DefaultSkyLinePointName() : pointName;
    }

}
