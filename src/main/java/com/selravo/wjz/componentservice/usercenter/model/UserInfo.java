/*
 * Plain bean of a user's nickname and avatar URL, filled and read only through its setters and
 * getters.
 */
package com.selravo.wjz.componentservice.usercenter.model;

/**
 * The signed-in user as the user center shows it.
 */
public class UserInfo {
    private String nickname;
    /**
     * Stored as a string; nothing here checks that it is a URL.
     */
    private String avatarUrl;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
