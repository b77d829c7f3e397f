/*
 * Abstract binding base for a layout with two ImageViews. It exposes leftImage and rightImage as
 * final public fields and keeps a MineFinancialAdditionInfoVM for subclasses to bind.
 */
package com.selravo.usercenter.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.selravo.usercenter.data.viewmodel.MineFinancialAdditionInfoVM;

public abstract class MineFinancialAdditionInfoBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    /**
     * Written by subclass setViewModel methods and read directly in their executeBindings, so it
     * is protected rather than private.
     */
    @Bindable
    protected MineFinancialAdditionInfoVM viewModel;

    protected MineFinancialAdditionInfoBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView leftImage, ImageView rightImage) {
        super(bindingComponent, root, localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

}
