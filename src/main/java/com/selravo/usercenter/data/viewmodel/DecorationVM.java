package com.selravo.usercenter.data.viewmodel;

import android.view.View;

import com.selravo.usercenter.R;

/**
 * Gap between two sections of the user center list.
 */
public class DecorationVM extends BaseVerticalVM<Object> {

    @Override
    public void applyModel(Object model) {
        // a gap shows no data
    }

    @Override
    public void initView(View view, ItemVM vm) {
        // nothing to wire
    }

    @Override
    public int getLayoutId() {
        return R.layout.usercenter_item_decoration;
    }
}
