/*
 * Keeps final references to a list section's title and subtitle texts, arrow and divider images, a
 * plain View named subTitleLayout and a RecyclerView. It also holds one nullable JwyVM that a
 * subclass applies through setJwyVm.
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
import com.selravo.buyadvice.data.viewmodel.JwyVM;

/**
 * Binding of the goods list section.
 */
public abstract class JwyListBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final ImageView ivTitleDivider;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Typed only as View, so anything beyond View methods needs a cast.
     */
    @NonNull
    public final View subTitleLayout;

    @NonNull
    public final TextView subTitleText;

    @NonNull
    public final TextView titleText;

    @Nullable
    protected JwyVM jwyVm;

    /**
     * arrowImage and ivTitleDivider share a type, as do subTitleText and titleText. Each pair must
     * be passed in this order, or the fields point at the wrong views.
     */
    protected JwyListBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView arrowImage, ImageView ivTitleDivider, View subTitleLayout, RecyclerView recyclerView, TextView subTitleText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.arrowImage = arrowImage;
        this.ivTitleDivider = ivTitleDivider;
        this.subTitleLayout = subTitleLayout;
        this.recyclerView = recyclerView;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }

    public abstract void setJwyVm(@Nullable JwyVM jwyVm);

    @Nullable
    public JwyVM getJwyVm() {
        return jwyVm;
    }
}
