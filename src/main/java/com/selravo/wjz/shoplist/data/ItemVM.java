package com.selravo.wjz.shoplist.data;

import android.view.View;

import com.selravo.wjz.shoplist.vm.ShopListVM;

/**
 * Row of the wish list: fills itself from its model, names its layout and wires its views.
 */
public abstract class ItemVM<M> {

    public abstract void applyModel(M model);

    public abstract void initView(View convertView, ItemVM vm);

    public abstract void handleItemViewClick(View convertView, ShopListVM.OnItemViewClickListener listener);

    public abstract int getLayoutId();
}
