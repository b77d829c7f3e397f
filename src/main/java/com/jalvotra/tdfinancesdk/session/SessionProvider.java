/*
 * Holds one finance session. App id and merchant code are fixed at construction, while access
 * token and open id have setters and can be replaced later. Nothing is synchronized or validated,
 * so null values pass through.
 */
package com.jalvotra.tdfinancesdk.session;

/**
 * The finance session: app id and merchant code of the host, token and open id of the user.
 */
public class SessionProvider {
    private final String appId;
    /**
     * Unlike appId this field is not final, so callers must read it through getAccessToken each
     * time to see a replacement.
     */
    private String accessToken;
    private final String merchantCode;
    private String openId;

    public SessionProvider(String appId, String accessToken, String merchantCode, String openId) {
        this.appId = appId;
        this.accessToken = accessToken;
        this.merchantCode = merchantCode;
        this.openId = openId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
