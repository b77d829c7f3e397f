package com.lanrovan.android.trinityconfig;

import com.lanrovan.lib.common.sdk.HostInfoExtractor;
import com.lanrovan.lib.common.sdk.SdkManager;

/**
 * Settings of the SDK platform: the environment requests name, and the config server they go to
 * (none by default, so nothing leaves the device).
 */
public class TrinityConfig {
    private static final TrinityConfig INSTANCE = new TrinityConfig();
    private String serverUrl;

    public static TrinityConfig getInstance() {
        return INSTANCE;
    }

    /**
     * "test" while the host runs in debug mode, else "online".
     */
    public String getEnv() {
        HostInfoExtractor extractor = SdkManager.getInstance().getExtractor();
        return extractor != null && extractor.isDebugMode() ? "test" : "online";
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
