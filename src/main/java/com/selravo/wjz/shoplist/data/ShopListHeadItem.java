/*
 * Holds one section title row: title, optional subtitle with its link, and two display flags, all
 * set by callers.
 */
package com.selravo.wjz.shoplist.data;

import java.io.Serializable;

/**
 * Section title of the wish list ("最近要买", "已买").
 */
public class ShopListHeadItem implements Serializable {
    private String title;
    private String subTitle;
    private String subTitleUrl;
    /**
     * Both flags start false and are set independently of whether subTitle or subTitleUrl hold
     * anything.
     */
    private boolean subTitleVisible;
    private boolean arrowVisible;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * No check ties subTitleUrl to subTitle; either can be null on its own.
     */
    public String getSubTitleUrl() {
        return subTitleUrl;
    }

    public void setSubTitleUrl(String subTitleUrl) {
        this.subTitleUrl = subTitleUrl;
    }

    public boolean isSubTitleVisible() {
        return subTitleVisible;
    }

    public void setSubTitleVisible(boolean subTitleVisible) {
        this.subTitleVisible = subTitleVisible;
    }

    public boolean isArrowVisible() {
        return arrowVisible;
    }

    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
    }
}
