package com.selravo.wjz.shoplist.data.request;

import java.io.Serializable;

/**
 * Marks an entry recorded as a bill at the given price (hundredths).
 */
public class WishRecordRequest implements Serializable {
    private long id;
    private long price;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
