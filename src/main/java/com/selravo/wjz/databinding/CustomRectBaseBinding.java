/*
 * Holds the image view and the bindable category item read by the custom rectangle layout binding.
 * The subclass passes in the mapped image and its observable slot count.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.selravo.wjz.home.vm.item.CategoryItem;
import com.selravo.wjz.home.widget.CustomRectImageView;

public abstract class CustomRectBaseBinding extends ViewDataBinding {
    @Bindable
    protected CategoryItem imageViewModel;
    @NonNull
    public final CustomRectImageView image;

    protected CustomRectBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomRectImageView image
        ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }

}
