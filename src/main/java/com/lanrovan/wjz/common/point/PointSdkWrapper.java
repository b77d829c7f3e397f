/*
 * Forwards tracking events to PointSdk. The one-argument onEvent sends only the event, while the
 * two-argument onEvent and trackEvent both send the event with its parameter map.
 */
package com.lanrovan.wjz.common.point;

import com.jalvotra.point.PointSdk;

import java.util.Map;

/**
 * The app's entry to the point SDK's event tracking.
 */
public class PointSdkWrapper {

    public static void onEvent(String event) {
        PointSdk.trackEvent(event);
    }

    public static void onEvent(String event, Map<String, String> params) {
        PointSdk.trackEventWithParams(event, params);
    }

    public static void trackEvent(String event, Map<String, String> params) {
        PointSdk.trackEventWithParams(event, params);
    }
}
