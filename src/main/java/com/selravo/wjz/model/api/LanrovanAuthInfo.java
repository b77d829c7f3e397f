/*
 * Holds the open id and access token returned by the finance sign-in; both fields have getters
 * only, so code in this document cannot set them.
 */
package com.selravo.wjz.model.api;

/**
 * Finance-SDK sign-in of the user.
 */
public class LanrovanAuthInfo {
    private String openId;
    private String accessToken;

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
