/*
 * Base type for a shop list tips binding. It exposes the tips URL text and the tips layout, and
 * keeps a bindable ShopListTipsVM for the subclass to read.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.shoplist.data.ShopListTipsVM;

public abstract class ShopListTipsBinding extends ViewDataBinding {

    @NonNull
    public final TextView tipsUrlText;
    /**
     * The root of the layout; its visibility follows the model's show-tips flag.
     */
    @NonNull
    public final LinearLayout tipsLayout;
    /**
     * Written by the subclass's setViewModel and read at the start of each binding pass.
     */
    @Bindable
    protected ShopListTipsVM viewModel;

    protected ShopListTipsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView tipsUrlText
            , LinearLayout tipsLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tipsUrlText = tipsUrlText;
        this.tipsLayout = tipsLayout;
    }
}
