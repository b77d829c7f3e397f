/*
 * Serializable bean for one entry of the horizontal ads row, holding its icon, text, link, client
 * name, bubble picture, bubble status and config id. Each field sits behind a getter and setter
 * that pass the value through with no check, so the strings stay null and the ints stay 0 until
 * set.
 */
package com.selravo.usercenter.data.entity;

import java.io.Serializable;

/**
 * One entry of the horizontal ads row of the mine page.
 */
public class MineHorizontalAdsListItemEntity implements Serializable {
    private String iconUrl;
    private String text;
    private String linkUrl;
    /**
     * Stored apart from text; this class never derives one from the other.
     */
    private String clientName;
    private String bubblePicUrl;
    /**
     * An int rather than a flag: any value set is kept.
     */
    private int bubbleStatus;
    private int configId;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getBubblePicUrl() {
        return bubblePicUrl;
    }

    public void setBubblePicUrl(String bubblePicUrl) {
        this.bubblePicUrl = bubblePicUrl;
    }

    public int getBubbleStatus() {
        return bubbleStatus;
    }

    public void setBubbleStatus(int bubbleStatus) {
        this.bubbleStatus = bubbleStatus;
    }

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }
}
