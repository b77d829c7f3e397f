/*
 * Gathers the login parameters together with the device and app details. Every field has a setter,
 * and passwd is the only one that can also be read back.
 */
package com.selravo.wjz.model.api.request;

/**
 * Parameters of /user/login (account + md5 password, or oauth openid/unionid) with the device fields.
 */
public class ReqLogin {
    private String account;
    private String passwd;
    /**
     * auto is an int that reads 0 unless setAuto is called.
     */
    private int auto;
    /**
     * oauth, openid and unionid stay null unless their setters are called, so an account login can
     * leave them unset.
     */
    private String oauth;
    private String openid;
    private String unionid;
    /**
     * The fields from client to getuiClientId describe the device and app install that sends the
     * request.
     */
    private String client;
    private String model;
    private String os;
    private String uuid;
    private String version;
    private String channel;
    /**
     * Push client id; it stays null if setGetuiClientId is never called.
     */
    private String getuiClientId;

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setAuto(int auto) {
        this.auto = auto;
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
