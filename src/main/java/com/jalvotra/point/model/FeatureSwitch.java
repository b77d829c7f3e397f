package com.jalvotra.point.model;

/**
 * Wraps one on/off value fixed at construction; SwitchManager reads it through isEnabled.
 */
public class FeatureSwitch {

    private boolean enabled = false;

    /**
     * Feature switcher
     */
    public FeatureSwitch(boolean enable) {
        this.enabled = enable;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
