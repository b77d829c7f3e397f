package com.selravo.wjz.api.model;

public class WeixinUserInfoResponse {
    /**
     * {"errcode":40003,"errmsg":" invalid openid "}
     * {
     *    "openid":" OPENID",
     *    "nickname": NICKNAME,
     *    "sex":"1",
     *    "province":"PROVINCE"
     *    "city":"CITY",
     *    "country":"COUNTRY",
     *    "headimgurl":"head-img",
     *    "privilege":[ "PRIVILEGE1" "PRIVILEGE2"     ],
     *    "unionid": "UNIONID"
     *}
     */
    private int errcode;

    private String headimgurl;

    private String nickname;

    /**
     * An int here, though the example above shows sex as a quoted value.
     */
    private int sex;

    /**
     * unionid is null when it was never filled in.
     */
    private String unionid;

    /**
     * Reads 0 when no errcode came back, the same as in WeixinResponseToken.
     */
    public int getErrcode() {
        return errcode;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getUnionid() {
        return unionid;
    }
}
