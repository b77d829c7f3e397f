package com.selravo.buyadvice.data.viewmodel;

import android.view.View;

/**
 * A section of the buy advice page: fills itself from its model and names its layout.
 */
public abstract class ItemVM<Model> {

    public abstract void applyModel(Model model);

    public abstract void initView(View view, ItemVM vm);

    public abstract int getLayoutId();
}
