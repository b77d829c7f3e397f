/*
 * Holds a result code and one page of products, reusing HyData as the item type of the feed.
 */
package com.selravo.buyadvice.data.response;

import com.selravo.buyadvice.data.entity.HyData;
import java.io.Serializable;
import java.util.List;

/**
 * One page of search results; code -524 marks a network failure.
 */
public class GoodsSearchResponse implements Serializable {
    /**
     * Defaults to 0 when unset. items can still be null alongside any code, so check both before
     * use.
     */
    private long code;
    private List<HyData> items;

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public List<HyData> getItems() {
        return items;
    }

    public void setItems(List<HyData> items) {
        this.items = items;
    }
}
