package com.selravo.wjz.shoplist.data;

import com.selravo.wjz.shoplist.data.response.ShopListNetData;
import java.io.Serializable;

/**
 * Paging position of the wish list: id of the last entry loaded.
 */
public class PageData implements Serializable {
    private long lastIndex;

    public long getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(long lastIndex) {
        this.lastIndex = lastIndex;
    }

    public static PageData assign(ShopListNetData netData) {
        PageData pageData = new PageData();
        pageData.lastIndex = netData.getLastIndex();
        return pageData;
    }
}
