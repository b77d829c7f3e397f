/*
 * Keeps one lazily created tracker for the process, holding an EventKey listener that setListener
 * replaces; getInstance is synchronized, so concurrent first calls still produce a single
 * instance.
 */
package com.jalvotra.point.analytics;

import com.jalvotra.point.model.EventKey;

import java.util.Map;

public class EventTracker {

    private static EventTracker instance;
    private EventKey listener;

    public void setListener(EventKey listener) {
        this.listener = listener;
    }

    private EventTracker() {
    }

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void logEvent(String key, String param) {

    }

    public void logEventWithMap(String key, Map<String, String> params) {

    }

}
