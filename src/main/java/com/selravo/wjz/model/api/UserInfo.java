/*
 * Carries one user's profile fields. uid and created have getters but no setters, so code in this
 * document can read them but not change them; every other field can also be set.
 */
package com.selravo.wjz.model.api;

/**
 * Profile of a user. password is the md5 the user signed in with (kept locally).
 */
public class UserInfo {
    /**
     * Numeric user id; as a primitive long it reads 0 until filled.
     */
    private long uid;
    private String account;
    private String nick;
    private String head;
    private String password;
    private String country_code;
    /**
     * Creation time as a long; like uid it has no setter here.
     */
    private long created;
    /**
     * Token kept beside the profile; it can be read and replaced through its getter and setter.
     */
    private String wacUserToken;

    public long getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public long getCreated() {
        return created;
    }

    public String getWacUserToken() {
        return wacUserToken;
    }

    public void setWacUserToken(String wacUserToken) {
        this.wacUserToken = wacUserToken;
    }
}
