/*
 * Serializable bean for one entry of the system functions list: client name, icon, link, tips text
 * with its type and visibility flag, bubble picture, bubble status and config id. The getters and
 * setters store and return each value as is; nothing here ties the tips fields together or checks
 * them.
 */
package com.selravo.usercenter.data.entity;

import java.io.Serializable;

/**
 * One entry of the system functions list of the mine page (settings, reminders, share ...).
 */
public class MineSystemListItemEntity implements Serializable {
    private String clientName;
    private String iconUrl;
    private String link;
    /**
     * tips, tipsType and tipsVisible are independent fields, and setting tipsVisible does not
     * require tips to be non-null.
     */
    private String tips;
    private int tipsType;
    /**
     * Starts false on a new instance.
     */
    private boolean tipsVisible;
    private String bubblePicUrl;
    /**
     * Starts at 0 until set, like configId and tipsType.
     */
    private int bubbleStatus;
    private int configId;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getTipsType() {
        return tipsType;
    }

    public void setTipsType(int tipsType) {
        this.tipsType = tipsType;
    }

    public boolean isTipsVisible() {
        return tipsVisible;
    }

    public void setTipsVisible(boolean tipsVisible) {
        this.tipsVisible = tipsVisible;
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
