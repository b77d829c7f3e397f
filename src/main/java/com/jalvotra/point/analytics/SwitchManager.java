/*
 * Process-wide gate for log uploads: LogUploader checks isEnabled before each upload, which is
 * false until a FeatureSwitch is set and whenever that switch reports disabled.
 */
package com.jalvotra.point.analytics;

import com.jalvotra.point.model.FeatureSwitch;

public class SwitchManager {

    private static SwitchManager instance;
    private FeatureSwitch listener;

    public boolean isEnabled() {
        return listener != null && listener.isEnabled();
    }

    /**
     * Takes effect at the next check; passing null disables uploads.
     */
    public void setSwitch(FeatureSwitch switcher) {
        this.listener = switcher;
    }

    private SwitchManager() {
    }

    public static synchronized SwitchManager getInstance() {
        if (instance == null) {
            instance = new SwitchManager();
        }
        return instance;
    }

}
