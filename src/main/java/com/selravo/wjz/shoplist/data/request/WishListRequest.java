package com.selravo.wjz.shoplist.data.request;

import java.io.Serializable;

/**
 * Asks one page of a sheet's wish list after lastIndex; targetId is the entry to scroll to.
 */
public class WishListRequest implements Serializable {
    private long userSheetId;
    private long lastIndex;
    private int pageSize;
    private long targetId;

    public long getUserSheetId() {
        return userSheetId;
    }

    public void setUserSheetId(long userSheetId) {
        this.userSheetId = userSheetId;
    }

    public long getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(long lastIndex) {
        this.lastIndex = lastIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    /** The first page starts before any entry. */
    public boolean isFirstPage() {
        return lastIndex <= 0;
    }
}
