package com.lanrovan.lib.common.sdk;

/**
 * What the host app tells the SDKs about itself and the signed-in user.
 */
public interface HostInfoExtractor {
    String getToken();

    boolean isDebugMode();

    boolean isLogged();

    String getUserUUID();

    String getReToken();

    long getUserID();

    String getPushID();

    String getAppEngNameWithVersion();

    String getSDCardUUID();
}
