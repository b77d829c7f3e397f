/*
 * Holds the appId and accessToken, both of which PayManager requires to be non-empty.
 */
package com.soltabex.share.pay.data;

/**
 * 微信token信息
 */

public class WxAuthInfo {
    /**
     * 注册到微信的appid
     */
    public String appId;
    public String accessToken;
}
