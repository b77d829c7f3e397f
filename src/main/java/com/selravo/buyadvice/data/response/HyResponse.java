package com.selravo.buyadvice.data.response;

import com.selravo.buyadvice.data.entity.HyData;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the "好物" feed of a category.
 */
public class HyResponse implements Serializable {
    private List<HyData> items;

    public List<HyData> getItems() {
        return items;
    }

    public void setItems(List<HyData> items) {
        this.items = items;
    }
}
