package com.lanrovan.android.skyline;

import org.json.JSONObject;

/**
 * Event tracking: events go to the sink of SkylineManager once init has run.
 */
public class Skyline {

    public static void init(SkylineConfig config) {
        SkylineManager.init(config);
    }

    public static SkylineConfig getConfig() {
        return SkylineManager.getConfig();
    }

    public static void track(String event) {
        track(event, null);
    }

    public static void track(String event, JSONObject properties) {
        SkylineManager.record("track", event, properties);
    }

    public static void trackEvent(String event) {
        track(event, null);
    }

    public static void trackEvent(String event, JSONObject properties) {
        track(event, properties);
    }

    /**
     * A page view: the page name is the event, the component goes into the properties.
     */
    public static void trackPage(String pageName, String component, JSONObject properties) {
        JSONObject props = new JSONObject();
        try {
            if (properties != null) {
                props = new JSONObject(properties.toString());
            }
            props.put("component", component);
        } catch (Exception ignored) {
        }
        SkylineManager.record("page", pageName, props);
    }
}
