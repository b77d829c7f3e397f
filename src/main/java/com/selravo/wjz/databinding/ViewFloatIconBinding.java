/*
 * Exposes the action button and icon ImageViews of a floating icon view and holds an
 * OpResourceBinding, assigned through the abstract setOperation that the concrete binding
 * supplies.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.selravo.wjz.op.binding.OpResourceBinding;

public abstract class ViewFloatIconBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final ImageView actionButton;
    @NonNull
    public final ImageView iconView;

    @Bindable
    protected OpResourceBinding mOperation;

    protected ViewFloatIconBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView actionButton, ImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.iconView = iconView;
    }
    public abstract void setOperation(@Nullable OpResourceBinding Operation);
}
