/*
 * Holds two text-and-link pairs, subtitle and tips, copied from a server page by assign; any of
 * the four may be null.
 */
package com.selravo.wjz.shoplist.data;

import com.selravo.wjz.shoplist.data.response.ShopListNetData;
import java.io.Serializable;

/**
 * Texts and links the server adds to the wish list page.
 */
public class ShopListAdditionalInfo implements Serializable {
    private String subTitle;
    /**
     * Paired with subTitle; the class does not check that one is set when the other is.
     */
    private String subTitleUrl;
    private String tips;
    private String tipsUrl;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitleUrl() {
        return subTitleUrl;
    }

    public void setSubTitleUrl(String subTitleUrl) {
        this.subTitleUrl = subTitleUrl;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTipsUrl() {
        return tipsUrl;
    }

    public void setTipsUrl(String tipsUrl) {
        this.tipsUrl = tipsUrl;
    }

    /**
     * Takes each field as is, without checks, so a null or empty text from the server reaches the
     * caller unchanged; each call builds a new object.
     */
    public static ShopListAdditionalInfo assign(ShopListNetData netData) {
        ShopListAdditionalInfo info = new ShopListAdditionalInfo();
        info.subTitle = netData.getSubTitle();
        info.subTitleUrl = netData.getSubTitleUrl();
        info.tips = netData.getTips();
        info.tipsUrl = netData.getTipsUrl();
        return info;
    }
}
