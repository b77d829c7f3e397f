package com.jalvotra.point.model;

/**
 * While enabled is false, LotuseedTracker drops every event and page-end call.
 */
public class TrackingConfig {
    private String key;
    private boolean enabled;

    /**
     * Whether use Lotuseed tracking system to track user actions and events.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * App key sent with each event log.
     */
    public String getKey() {
        return key;
    }
}
