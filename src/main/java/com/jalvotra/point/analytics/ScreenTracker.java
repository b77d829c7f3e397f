/*
 * Lazily created singleton that keeps the last screen name it was given. It writes debug log lines
 * for screens and for events, tagging each event with that screen.
 */
package com.jalvotra.point.analytics;

import android.text.TextUtils;

import com.lanrovan.lib.common.assist.DebugLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers the screen last shown and logs each event with it.
 */
public class ScreenTracker {
    private static ScreenTracker instance;
    /**
     * Stays null until the first non-empty logScreen, so events logged before then show null as
     * the screen.
     */
    private String currentScreen;

    private ScreenTracker() {
    }

    public static synchronized ScreenTracker getInstance() {
        if (instance == null) {
            instance = new ScreenTracker();
        }
        return instance;
    }

    public synchronized void logScreen(String name) {
        // Empty names are ignored, and the previous screen stays current.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        currentScreen = name;
        DebugLog.debug("PointScreen", "{screen: " + name + "}");
    }

    public void logEvent(String key, String param) {
        Map<String, String> params = new HashMap<String, String>();
        // An empty param sends an empty map instead of a blank entry.
        if (!TextUtils.isEmpty(param)) {
            params.put("param", param);
        }
        logEventWithMap(key, params);
    }

    /**
     * Synchronized like logScreen, so each event reads the most recently set screen name.
     */
    public synchronized void logEventWithMap(String key, Map<String, String> params) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        DebugLog.debug("PointScreenEvent", "{screen: " + currentScreen + ", key: " + key + ", value: " + params + "}");
    }
}
