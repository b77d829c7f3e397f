/*
 * Exposes an item layout's image and four text views as final fields, and keeps one nullable HyVM
 * that a subclass applies through setVm.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.selravo.buyadvice.data.viewmodel.HyVM;

/**
 * Binding of a goods item.
 */
public abstract class HyItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView ivGoods;

    @NonNull
    public final TextView pricePropText;

    @NonNull
    public final TextView tagInfoText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView volumePropText;

    @Nullable
    protected HyVM vm;

    /**
     * After ivGoods the four TextViews come as volumePropText, pricePropText, titleText,
     * tagInfoText, which differs from the field declaration order. Callers must follow this
     * parameter order, since a swap compiles.
     */
    protected HyItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView ivGoods, TextView volumePropText, TextView pricePropText, TextView titleText, TextView tagInfoText) {
        super(bindingComponent, root, localFieldCount);
        this.ivGoods = ivGoods;
        this.volumePropText = volumePropText;
        this.pricePropText = pricePropText;
        this.titleText = titleText;
        this.tagInfoText = tagInfoText;
    }

    public abstract void setVm(@Nullable HyVM vm);

    /**
     * Returns the stored HyVM directly; it is null until a subclass sets it.
     */
    @Nullable
    public HyVM getVm() {
        return vm;
    }
}
