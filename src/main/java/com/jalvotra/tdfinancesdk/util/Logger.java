/*
 * Writes finance SDK events, console lines and debug lines to logcat under one tag, and only while
 * SdkState reports debug mode. The three kinds differ only in how the line is formatted.
 */
package com.jalvotra.tdfinancesdk.util;

import android.util.Log;

import com.jalvotra.tdfinancesdk.SdkState;

import java.util.Collections;
import java.util.Map;

/**
 * The finance SDK's log; it writes only in debug mode.
 */
public class Logger {
    private static final String TAG = "FinanceSdk";

    public static void logEvent(String category, String event) {
        // The shorter overloads wrap their values in a map and all go through the map version,
        // which keeps the debug check in one place.
        logEvent(category, event, Collections.<String, String>emptyMap());
    }

    public static void logEvent(String category, String event, String key, String value) {
        // singletonMap accepts a null key or value, which is printed as null.
        logEvent(category, event, Collections.singletonMap(key, value));
    }

    public static void logEvent(String category, String event, Map<String, String> params) {
        if (SdkState.isDebugMode()) {
            // For example, category "pay", event "open" and {k=v} log "pay/open {k=v}".
            Log.d(TAG, category + "/" + event + " " + params);
        }
    }

    public static void logConsole(String tag, String message) {
        if (SdkState.isDebugMode()) {
            Log.d(TAG, "[" + tag + "] " + message);
        }
    }

    public static void logDebug(String tag, String message) {
        if (SdkState.isDebugMode()) {
            Log.d(TAG, tag + ": " + message);
        }
    }
}
