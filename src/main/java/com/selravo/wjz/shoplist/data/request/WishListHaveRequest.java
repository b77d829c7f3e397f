/*
 * Request body pairing an entry id with an int action code.
 */
package com.selravo.wjz.shoplist.data.request;

import java.io.Serializable;

/**
 * Marks an entry bought or wanted again (action).
 */
public class WishListHaveRequest implements Serializable {
    private long id;
    /**
     * Stored as given; no values are checked here, and it starts at 0.
     */
    private int action;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
