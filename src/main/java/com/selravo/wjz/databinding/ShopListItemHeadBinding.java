/*
 * Base type for a shop list header binding. It exposes the arrow, the title divider, the sub-title
 * container and the title and sub-title text views. It also keeps a bindable ShopListItemHeadVM
 * for the subclass to read.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.shoplist.data.ShopListItemHeadVM;

public abstract class ShopListItemHeadBinding extends ViewDataBinding {

    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final ImageView titleDivider;
    /**
     * Typed as a plain View, so any view type in the layout fits this slot.
     */
    @NonNull
    public final View subTitleContainer;
    @NonNull
    public final TextView subTitleText;
    @NonNull
    public final TextView titleText;
    /**
     * Written by the subclass's setViewModel and read at the start of each binding pass.
     */
    @Bindable
    protected ShopListItemHeadVM viewModel;

    protected ShopListItemHeadBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView arrowView
            , ImageView titleDivider
            , View subTitleContainer
            , TextView subTitleText
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowView = arrowView;
        this.titleDivider = titleDivider;
        this.subTitleContainer = subTitleContainer;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }
}
