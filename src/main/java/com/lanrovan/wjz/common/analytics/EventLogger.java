/*
 * Sends analytics events to PointSdk, first writing each one at info level through LoggerManager
 * with tag "a"; the three overloads forward a bare name, a string map of parameters, or one label.
 */
package com.lanrovan.wjz.common.analytics;

import com.jalvotra.point.PointSdk;
import com.google.gson.Gson;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.Map;

public class EventLogger {
    private static final String TAG = "a";

    public static void logEvent(String eventName) {
        LoggerManager.withTag(TAG).i("==> logEvent:" + eventName);
        PointSdk.trackEvent(eventName);
    }

    public static void logEvent(String eventName, Map<String, String> params) {
        // Gson turns params into JSON text only for the log line; null params print as "null".
        LoggerManager.withTag(TAG).i("==> logEvent:" + eventName + ", params: [ " + new Gson().toJson(params) + " ]");
        PointSdk.trackEventWithParams(eventName, params);
    }

    public static void logEvent(String eventName, String label) {
        LoggerManager.withTag(TAG).i("==> logEvent:" + eventName + ", param:" + label);
        PointSdk.trackEventWithValue(eventName, label);
    }
}
