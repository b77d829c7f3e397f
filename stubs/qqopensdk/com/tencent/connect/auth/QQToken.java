// Stand-in for the QQ open SDK's QQToken (com.tencent.connect.auth, not served by any registry).
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String accessToken;
    private String openId;
    private long expireTimeInSecond;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** expiresIn: seconds from now, as a decimal string. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = expiresIn == null || expiresIn.isEmpty() ? 0 : Long.parseLong(expiresIn);
        expireTimeInSecond = accessToken == null ? 0 : System.currentTimeMillis() / 1000 + seconds;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public long getExpireTimeInSecond() {
        return expireTimeInSecond;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() / 1000 < expireTimeInSecond;
    }
}
