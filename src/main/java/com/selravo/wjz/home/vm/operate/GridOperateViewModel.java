/*
 * Copies a grid card's tiles into an observable list for the view, after the base class has bound
 * the shared card data.
 */
package com.selravo.wjz.home.vm.operate;

import android.databinding.ObservableArrayList;

import com.selravo.wjz.home.base.BaseCardViewModel;
import com.selravo.wjz.home.entity.data.gridcard.GridCardResObj;
import com.selravo.wjz.home.entity.data.gridcard.GridOperateCardDATA;

/**
 * The tiles of a grid operation card.
 */
public class GridOperateViewModel extends BaseCardViewModel<GridOperateCardDATA> {

    public ObservableArrayList<GridCardResObj> gridCards = new ObservableArrayList<>();

    @Override
    public void bindData(GridOperateCardDATA data) {
        super.bindData(data);
        // Null data keeps the previous tiles; otherwise the list is cleared first, so tiles from
        // an earlier bind do not remain.
        if (data != null) {
            gridCards.clear();
            gridCards.addAll(data.getGridCardResObjList());
        }
    }
}
