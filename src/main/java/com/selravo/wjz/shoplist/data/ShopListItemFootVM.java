/*
 * Footer row view model whose only behaviour is forwarding taps on one view in the row to the list
 * listener's onShowTipsClick, passing itself.
 */
package com.selravo.wjz.shoplist.data;

import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.vm.ShopListVM;

public class ShopListItemFootVM extends ItemVM {
    @Override
    public void applyModel(Object model) {

    }

    @Override
    public void handleItemViewClick(View convertView, ShopListVM.OnItemViewClickListener onListItemClickListener) {
        // Without a listener or a row view, nothing is wired.
        if (onListItemClickListener == null||convertView==null) {
            return;
        }
        final ShopListItemFootVM vm=this;
        // setOnClickListener replaces any earlier listener, so rebinding a recycled row does not
        // stack handlers.
        convertView.findViewById(R.id.tvShowAlreadyBuyRecycler1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onListItemClickListener.onShowTipsClick(convertView, vm);
            }
        });
    }

    @Override
    public void initView(View convertView, ItemVM vm) {
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_shoplist_foot_layout;
    }
}
