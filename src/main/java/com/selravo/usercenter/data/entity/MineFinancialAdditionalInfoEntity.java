/*
 * Serializable bean for one entry under the finance card: its icon, link and bubble picture
 * addresses, bubble status and config id, each behind a plain getter and setter. No setter checks
 * or converts its value, so null strings and any int are stored as given.
 */
package com.selravo.usercenter.data.entity;

import java.io.Serializable;

/**
 * Entry under the finance overview card; bubbleStatus 1 shows its bubble.
 */
public class MineFinancialAdditionalInfoEntity implements Serializable {
    private String iconUrl;
    private String linkUrl;
    private String bubblePicUrl;
    /**
     * Zero on a new instance until setBubbleStatus runs.
     */
    private int bubbleStatus;
    private int configId;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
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
