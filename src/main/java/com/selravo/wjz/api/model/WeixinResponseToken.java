/*
 * Token response that holds access_token and openid on success. On failure the body carries
 * errcode instead, and because errcode is an int, it reads 0 whenever the field is absent.
 */
package com.selravo.wjz.api.model;

public class WeixinResponseToken {

    /**
     * {
     *    "access_token":"ACCESS_TOKEN",
     *    "expires_in":7200,
     *    "refresh_token":"REFRESH_TOKEN",
     *    "openid":"OPENID",
     *    "scope":"SCOPE"
     * }
     */
    private String access_token;

    /**
     * {"errcode":40029,"errmsg":"invalid code"}
     */
    private int errcode;

    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getOpenid() {
        return openid;
    }
}
