/*
 * Serializable bean with the display and navigation strings of one coupon item. Every field starts
 * as null and stays null until its setter is called, so readers must expect nulls.
 */
package com.selravo.buyadvice.data.entity;

import java.io.Serializable;

/**
 * One of the two coupon ("好货券") items.
 */
public class HhqItemData implements Serializable {
    private String title;
    private String typeName;
    private String pictUrl;
    /**
     * itemUrl and linkUrl are independent fields. This class never relates them or falls back from
     * one to the other, so each must be read on its own.
     */
    private String itemUrl;
    private String linkUrl;
    private String tagInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(String tagInfo) {
        this.tagInfo = tagInfo;
    }
}
