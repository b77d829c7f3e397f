/*
 * Applies the same mustHave-then-create-time order as MustHaveComparator to list view models, and
 * forces head rows ahead of item rows.
 */
package com.selravo.wjz.shoplist.helper.comparator;

import com.selravo.wjz.shoplist.data.ItemVM;
import com.selravo.wjz.shoplist.data.ShopListItemHeadVM;
import com.selravo.wjz.shoplist.data.ShopListItemVM;

import java.util.Comparator;

public class MustHaveVmComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareMustHaveThenCreate((ItemVM) o1, (ItemVM) o2);
    }

    public int compareMustHaveThenCreate(ItemVM item1, ItemVM item2) {
        int r = 0;
        if (item1 != null && item2 != null) {
            // A head against an item returns -3 and the reverse returns 3. Only the sign matters
            // to sorting. Two heads, or any other ItemVM kinds, compare as equal.
            if (item1 instanceof ShopListItemHeadVM && item2 instanceof ShopListItemVM) {
                r = -3;
            } else if (item1 instanceof ShopListItemVM && item2 instanceof ShopListItemHeadVM) {
                r = 3;
            } else if (item1 instanceof ShopListItemVM && item2 instanceof ShopListItemVM) {
                r = CompareUtils.compareWithFallback(((ShopListItemVM) item1).getMustHave(), ((ShopListItemVM) item2).getMustHave(), ((ShopListItemVM) item1).getCreateTime(), ((ShopListItemVM) item2).getCreateTime());
            }
        }
        return r;
    }
}
