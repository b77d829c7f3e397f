/*
 * Holds four views taken from one inflated layout (a goods image, plus price, tag and title text
 * views), fixed once by the subclass constructor, and a bindable OperationItemVM slot that the
 * subclass sets and binds from.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.buyadvice.data.viewmodel.OperationItemVM;

public abstract class OperationItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivGoods;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvTagInfo;
    @NonNull
    public final TextView tvTitle;
    /**
     * Protected and not assigned here; a subclass assigns it and then schedules the views to be
     * refreshed from it.
     */
    @Bindable
    protected OperationItemVM item;

    protected OperationItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivGoods
        , TextView tvPrice
        , TextView tvTagInfo
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivGoods = ivGoods;
        this.tvPrice = tvPrice;
        this.tvTagInfo = tvTagInfo;
        this.tvTitle = tvTitle;
    }
}
