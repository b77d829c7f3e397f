package com.selravo.usercenter.data.viewmodel;

import android.view.View;

/**
 * One row of the user center list: fills itself from its model and names its layout.
 */
public abstract class ItemVM<Model> {

    public abstract void applyModel(Model model);

    public abstract void initView(View view, ItemVM vm);

    public abstract int getLayoutId();
}
