package com.selravo.wjz.model.api.response;

/**
 * Share text and link of a family sheet invitation.
 */
public class RespInvite {
    private String title;
    private String description;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
