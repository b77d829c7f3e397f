/*
 * Exposes an app bar and its toolbar as public fields and holds a VisibleFlag under the name
 * mShopListVM. The flag is assigned only through the abstract setter that the concrete binding
 * supplies.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selravo.wjz.shoplist.vm.VisibleFlag;

public abstract class ShopListAppBarBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final com.selravo.wjz.ui.tint.TintAppBarLayout appBar;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    @Bindable
    protected VisibleFlag mShopListVM;

    protected ShopListAppBarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.selravo.wjz.ui.tint.TintAppBarLayout appBar, android.support.v7.widget.Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
    }
    public abstract void setShopListVM(@Nullable VisibleFlag ShopListVM);
}
