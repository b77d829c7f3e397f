/*
 * Serializable bean with the strings of one product cell in an operation row. It has the same
 * fields as JwyItemData but is a separate type, so the two cannot be used in place of each other.
 */
package com.selravo.buyadvice.data.entity;

import java.io.Serializable;

/**
 * A product of an operation row.
 */
public class OperationItemData implements Serializable {
    private String title;
    private String pictUrl;
    private String itemUrl;
    /**
     * The price is text that is null until set, so any numeric use needs parsing by the reader.
     */
    private String pricePropValue;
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

    public String getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(String tagInfo) {
        this.tagInfo = tagInfo;
    }
}
