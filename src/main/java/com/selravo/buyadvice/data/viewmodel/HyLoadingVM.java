/*
 * Places a loading row in the list by supplying the loading layout and the HY_LOADING sort
 * position. applyModel ignores its data, and nothing here sets tips.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableField;
import android.view.View;

import com.selravo.buyadvice.data.entity.HyLoadingData;
import com.selravo.wjz.R;

public class HyLoadingVM extends BaseItemVM<HyLoadingData> {

    public ObservableField<String> tips = new ObservableField<>();

    @Override
    public int id() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.buyadvice_item_loading;
    }

    @Override
    public void applyModel(HyLoadingData hy1Response) {

    }

    @Override
    public void initView(View view, ItemVM vm) {

    }

    @Override
    public int sortOrder() {
        return VMOrder.HY_LOADING;
    }
}
