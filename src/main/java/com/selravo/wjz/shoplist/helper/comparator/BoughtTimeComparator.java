/*
 * Orders ShopListItem objects by bought time, newest first, through CompareUtils.compareLong. A
 * null on either side compares as equal, and a non-ShopListItem argument makes the cast in compare
 * throw ClassCastException.
 */
package com.selravo.wjz.shoplist.helper.comparator;

import com.selravo.wjz.shoplist.data.response.ShopListItem;

import java.util.Comparator;

public class BoughtTimeComparator  implements Comparator{
    @Override
    public int compare(Object o1, Object o2) {
        return compareBoughtTime((ShopListItem) o1, (ShopListItem) o2);
    }

    public int compareBoughtTime(ShopListItem item1, ShopListItem item2) {
        int r = 0;
        if (item1 != null && item2 != null) {
            r = CompareUtils.compareLong(item1.getBoughtTime(), item2.getBoughtTime());
        }
        return r;
    }
}
