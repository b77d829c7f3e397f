/*
 * Orders list view models so that head rows come before item rows, and item rows run by bought
 * time, newest first, through CompareUtils.compareLong.
 */
package com.selravo.wjz.shoplist.helper.comparator;

import com.selravo.wjz.shoplist.data.ItemVM;
import com.selravo.wjz.shoplist.data.ShopListItemHeadVM;
import com.selravo.wjz.shoplist.data.ShopListItemVM;

import java.util.Comparator;

public class BoughtTimeVmComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareBoughtTime((ItemVM) o1, (ItemVM) o2);
    }

    public int compareBoughtTime(ItemVM item1, ItemVM item2) {
        int r = 0;
        if (item1 != null && item2 != null) {
            // A head against an item returns -2 and the reverse returns 2, so heads lead. Every
            // other pairing, such as two heads or other ItemVM kinds, falls through and compares
            // as equal.
            if (item1 instanceof ShopListItemHeadVM && item2 instanceof ShopListItemVM) {
                r = -2;
            } else if (item1 instanceof ShopListItemVM && item2 instanceof ShopListItemHeadVM) {
                r = 2;
            } else if (item1 instanceof ShopListItemVM && item2 instanceof ShopListItemVM) {
                r = CompareUtils.compareLong(((ShopListItemVM) item1).getBoughtTime(), ((ShopListItemVM) item2).getBoughtTime());
            }
        }
        return r;
    }
}
