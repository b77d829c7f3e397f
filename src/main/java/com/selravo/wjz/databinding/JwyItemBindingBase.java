/*
 * Holds the four row views and the JwyItemVM variable shared with the concrete binding. The
 * subclass constructor supplies the views from its mapped array, along with the observer slot
 * count, which goes straight to ViewDataBinding. The view model field is written by the subclass
 * setter and read during executeBindings. The view references are final and are assigned once, in
 * this constructor.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.buyadvice.data.viewmodel.JwyItemVM;

public abstract class JwyItemBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView goodsImage;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView tagInfoText;
    @NonNull
    public final TextView titleText;

    // variables
    @Bindable
    protected JwyItemVM jwyItemVm;

    protected JwyItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView goodsImage
        , TextView priceText
        , TextView tagInfoText
        , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.goodsImage = goodsImage;
        this.priceText = priceText;
        this.tagInfoText = tagInfoText;
        this.titleText = titleText;
    }

}
