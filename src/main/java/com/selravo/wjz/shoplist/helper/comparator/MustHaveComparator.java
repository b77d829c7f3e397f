/*
 * Orders ShopListItem objects by mustHave, higher first, then by create time, earlier first,
 * through CompareUtils.compareWithFallback. A null on either side compares as equal, and a
 * non-ShopListItem argument throws ClassCastException in compare.
 */
package com.selravo.wjz.shoplist.helper.comparator;

import com.selravo.wjz.shoplist.data.response.ShopListItem;

import java.util.Comparator;

public class MustHaveComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareMustHaveThenCreate((ShopListItem) o1, (ShopListItem) o2);
    }

    public int compareMustHaveThenCreate(ShopListItem item1, ShopListItem item2) {
        int r = 0;
        if (item1 != null && item2 != null) {
            r = CompareUtils.compareWithFallback(item1.getMustHave(), item2.getMustHave(), item1.getCreateTime(), item2.getCreateTime());
        }
        return r;
    }
}
