/*
 * Holds one recommended product as text only: even price and volume arrive as strings in name and
 * value pairs, so nothing here parses a number or checks a link.
 */
package com.selravo.wjz.shoplist.data.response;

import java.io.Serializable;

/**
 * A shop product recommended for a wish list entry.
 */
public class ShopListSPUProduct implements Serializable {
    private String title;
    /**
     * pictUrl and itemUrl are stored unchecked; either may be null or empty.
     */
    private String pictUrl;
    private String itemUrl;
    /**
     * Name and value are kept apart, so a display can put its own label beside the price text; the
     * value is not a number.
     */
    private String pricePropName;
    private String pricePropValue;
    private String volumePropName;
    private String volumePropValue;
    /**
     * tagType and tagInfo are both free strings; no set of types is enforced here.
     */
    private String tagType;
    private String tagInfo;
    /**
     * A string with no structure checked here; whatever reads it decides what it means.
     */
    private String action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getPricePropName() {
        return pricePropName;
    }

    public void setPricePropName(String pricePropName) {
        this.pricePropName = pricePropName;
    }

    public String getPricePropValue() {
        return pricePropValue;
    }

    public void setPricePropValue(String pricePropValue) {
        this.pricePropValue = pricePropValue;
    }

    public String getVolumePropName() {
        return volumePropName;
    }

    public void setVolumePropName(String volumePropName) {
        this.volumePropName = volumePropName;
    }

    public String getVolumePropValue() {
        return volumePropValue;
    }

    public void setVolumePropValue(String volumePropValue) {
        this.volumePropValue = volumePropValue;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public String getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(String tagInfo) {
        this.tagInfo = tagInfo;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
