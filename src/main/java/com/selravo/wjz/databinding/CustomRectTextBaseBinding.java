package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.home.vm.item.CategoryItem;
import com.selravo.wjz.home.widget.CustomRectImageView;

/**
 * Exposes both the image and the title text to subclasses. mItemVM is the bindable item
 * whose fields feed those views.
 */
public abstract class CustomRectTextBaseBinding extends ViewDataBinding {
    @Bindable
    protected CategoryItem mItemVM;
    @NonNull
    public final CustomRectImageView image;
    @NonNull
    public final TextView titleText;

    protected CustomRectTextBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomRectImageView image
        , TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.titleText = titleText;
    }

}
