package com.selravo.buyadvice.data.entity;

import java.io.Serializable;

/**
 * The "more" cell at the end of the "9.9 包邮" row.
 */
public class JwyMoreData implements Serializable {
    private String title;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
