/*
 * Holds one tip text, its link and a showTips flag, all set by callers.
 */
package com.selravo.wjz.shoplist.data;

import java.io.Serializable;

/**
 * Tip line under the wish list head.
 */
public class ShopListTipsItem implements Serializable {
    private String tips;
    private String tipsUrl;
    /**
     * Starts false and is not derived from whether tips is empty.
     */
    private boolean showTips;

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

    public boolean isShowTips() {
        return showTips;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }
}
