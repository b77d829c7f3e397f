/*
 * Keeps final references to a section's title and subtitle texts, arrow and divider images, a
 * plain View subTitleDivider and a RecyclerView rvItems. It also holds one nullable OperationVM
 * that a subclass applies through setOperationVM.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.selravo.buyadvice.data.viewmodel.OperationVM;

/**
 * Binding of an operation section with its item list.
 */
public abstract class OperationBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivTitleDivider;

    @NonNull
    public final RecyclerView rvItems;

    /**
     * Typed only as View, unlike ivTitleDivider, which is an ImageView.
     */
    @NonNull
    public final View subTitleDivider;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    @Nullable
    protected OperationVM operationVM;

    /**
     * ivArrow and ivTitleDivider share a type, as do tvSubTitle and tvTitle, so each pair must
     * come in this order; a swap compiles.
     */
    protected OperationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView ivArrow, ImageView ivTitleDivider, View subTitleDivider, RecyclerView rvItems, TextView tvSubTitle, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ivArrow = ivArrow;
        this.ivTitleDivider = ivTitleDivider;
        this.subTitleDivider = subTitleDivider;
        this.rvItems = rvItems;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    public abstract void setOperationVM(@Nullable OperationVM operationVM);

    /**
     * Returns the field as is; it is null before a subclass assigns it.
     */
    @Nullable
    public OperationVM getOperationVM() {
        return operationVM;
    }
}
