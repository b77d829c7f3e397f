/*
 * View model for a decoration row in the shopping list: it binds no data, wires no clicks and only
 * supplies its layout id.
 */
package com.selravo.wjz.shoplist.data;

import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.vm.ShopListVM;

public class ShopListDecorationVM extends ItemVM {

    @Override
    public void applyModel(Object model) {

    }

    @Override
    public void initView(View convertView, ItemVM vm) {
    }

    @Override
    public void handleItemViewClick(View convertView, ShopListVM.OnItemViewClickListener onListItemClickListener) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shoplist_decoration_layout;
    }
}
