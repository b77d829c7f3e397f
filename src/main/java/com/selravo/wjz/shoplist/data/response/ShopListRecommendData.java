/*
 * Holds a single item, an item list and two titles; nothing here requires one form over the other,
 * so both may be set or both null.
 */
package com.selravo.wjz.shoplist.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * Products recommended for a wish list entry: one matching item, or a list of others.
 */
public class ShopListRecommendData implements Serializable {
    private ShopListSPUProduct item;
    private List<ShopListSPUProduct> itemList;
    private String mainTitle;
    private String subTitle;

    public ShopListSPUProduct getItem() {
        return item;
    }

    public void setItem(ShopListSPUProduct item) {
        this.item = item;
    }

    /**
     * Returns the stored list itself; an absent list stays null rather than empty.
     */
    public List<ShopListSPUProduct> getItemList() {
        return itemList;
    }

    public void setItemList(List<ShopListSPUProduct> itemList) {
        this.itemList = itemList;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
