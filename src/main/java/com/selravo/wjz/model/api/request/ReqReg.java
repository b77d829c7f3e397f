/*
 * Builds the registration request. Only account and passwd can be read back; every other field is
 * write-only. None of the setters validates its input, so empty or inconsistent combinations pass
 * through unchanged.
 */
package com.selravo.wjz.model.api.request;

/**
 * Parameters of /user/oauth_reg: account + verify code + md5 password, or a third-party profile,
 * with location and device fields.
 */
public class ReqReg {
    private String account;
    /**
     * Verification code that goes with the account route.
     */
    private String code;
    private String passwd;
    private String nick;
    /**
     * headfile is a String, unlike the File list in ReqFeedback, so the head image is carried here
     * as text.
     */
    private String headfile;
    /**
     * sex is an int that reads 0 when it is not set.
     */
    private int sex;
    private String oauth;
    private String openid;
    private String unionid;
    /**
     * lat and lng read 0.0 when unset, and 0.0 is also a real coordinate, so an unset location
     * looks the same as one at 0,0.
     */
    private double lat;
    private double lng;
    /**
     * location is a free-text string kept beside the numeric coordinates; nothing links the two.
     */
    private String location;
    private String country_code;
    /**
     * The device fields from client to getuiClientId repeat those of ReqLogin, each with its own
     * setter.
     */
    private String client;
    private String model;
    private String os;
    private String uuid;
    private String version;
    private String channel;
    private String getuiClientId;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setHeadfile(String headfile) {
        this.headfile = headfile;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setOauth(String oauth) {
        this.oauth = oauth;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGetuiClientId(String getuiClientId) {
        this.getuiClientId = getuiClientId;
    }
}
