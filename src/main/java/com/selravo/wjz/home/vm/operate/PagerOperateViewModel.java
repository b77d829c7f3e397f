/*
 * Copies a banner card's pages into an observable list for the view, after the base class has
 * bound the shared card data.
 */
package com.selravo.wjz.home.vm.operate;

import android.databinding.ObservableArrayList;

import com.selravo.wjz.home.base.BaseCardViewModel;
import com.selravo.wjz.home.entity.data.pagercard.PagerCardResObj;
import com.selravo.wjz.home.entity.data.pagercard.PagerOperateCardDATA;

/**
 * The pages of a banner operation card.
 */
public class PagerOperateViewModel extends BaseCardViewModel<PagerOperateCardDATA> {

    public ObservableArrayList<PagerCardResObj> pagerCards = new ObservableArrayList<>();

    @Override
    public void bindData(PagerOperateCardDATA data) {
        super.bindData(data);
        // Null data keeps the previous pages; otherwise the list is cleared before the refill, so
        // pages from an earlier bind do not remain.
        if (data != null) {
            pagerCards.clear();
            pagerCards.addAll(data.getPagerCardResObjList());
        }
    }
}
