/*
 * Holds the text, link and visibility flag of a tips row as observable fields for the
 * item_shoplist_tips layout; applyModel copies them from a ShopListTipsItem, and the row attaches
 * no click handling.
 */
package com.selravo.wjz.shoplist.data;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.vm.ShopListVM;

public class ShopListTipsVM extends ItemVM<ShopListTipsItem> {

    public ObservableBoolean showTips = new ObservableBoolean(false);
    public ObservableField<String> tips = new ObservableField<>();
    public ObservableField<String> tipsUrl = new ObservableField<>();

    @Override
    public void applyModel(ShopListTipsItem shopListTipsItem) {
        // A null model is ignored, so the fields keep whatever they last held.
        if (shopListTipsItem != null) {
            this.showTips.set(shopListTipsItem.isShowTips());
            this.tips.set((shopListTipsItem.getTips()));
            this.tipsUrl.set((shopListTipsItem.getTipsUrl()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shoplist_tips;
    }

    @Override
    public void handleItemViewClick(View v, final ShopListVM.OnItemViewClickListener listener) {

    }

    @Override
    public void initView(View v,ItemVM vm) {

    }
}
