/*
 * Serializable bean for one product card. It is also the item type of GoodsSearchResponse and
 * HyResponse, so a change here affects both the feed and the search results.
 */
package com.selravo.buyadvice.data.entity;

import java.io.Serializable;

/**
 * A product of the "好物" feed: title, picture, shop link, price and sales.
 */
public class HyData implements Serializable {
    private String title;
    private String pictUrl;
    private String itemUrl;
    /**
     * The price is plain text, so it must be parsed before being compared or summed, and it is
     * null when unset.
     */
    private String pricePropValue;
    /**
     * Sales come as a pair of strings, a name and a value. The two are set independently, so
     * either may be null while the other is present.
     */
    private String volumePropName;
    private String volumePropValue;
    private String tagInfo;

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

    public String getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(String tagInfo) {
        this.tagInfo = tagInfo;
    }
}
