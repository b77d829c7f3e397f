/*
 * Request body holding only the id of the entry to delete, 0 until set.
 */
package com.selravo.wjz.shoplist.data.request;

import java.io.Serializable;

public class WishListDeleteRequest implements Serializable {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
