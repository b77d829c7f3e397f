/*
 * Holds the head's texts as ready strings plus a hasWantBuy flag; nothing in this class formats,
 * derives or fills them from server data.
 */
package com.selravo.wjz.shoplist.data;

import java.io.Serializable;

/**
 * Texts of the wish list head: expected cost, wanted count and budget hint.
 */
public class ShopListHeadData implements Serializable {
    private String aimCost;
    private String wantBuy;
    private String tips;
    /**
     * Kept apart from the wantBuy text and false until set.
     */
    private boolean hasWantBuy;

    public String getAimCost() {
        return aimCost;
    }

    public void setAimCost(String aimCost) {
        this.aimCost = aimCost;
    }

    public String getWantBuy() {
        return wantBuy;
    }

    public void setWantBuy(String wantBuy) {
        this.wantBuy = wantBuy;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isHasWantBuy() {
        return hasWantBuy;
    }

    public void setHasWantBuy(boolean hasWantBuy) {
        this.hasWantBuy = hasWantBuy;
    }
}
