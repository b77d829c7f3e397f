/*
 * Bean for the header strings and items of the coupon section. The item list is stored and
 * returned by reference and is null until set.
 */
package com.selravo.buyadvice.data.response;

import com.selravo.buyadvice.data.entity.HhqItemData;
import java.io.Serializable;
import java.util.List;

/**
 * The coupon section: title and its two items.
 */
public class HhqResponse implements Serializable {
    private String title;
    private String subTitle;
    /**
     * Nothing here limits or fixes the number of items, so readers should check the size before
     * indexing.
     */
    private List<HhqItemData> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<HhqItemData> getItems() {
        return items;
    }

    public void setItems(List<HhqItemData> items) {
        this.items = items;
    }
}
