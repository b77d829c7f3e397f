/*
 * Holds three views taken from one inflated layout (an icon ImageView, a root RelativeLayout and a
 * title TextView), which the subclass constructor supplies once, plus a bindable JwyMoreItemVM
 * slot that a subclass fills and reads when it binds.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.buyadvice.data.viewmodel.JwyMoreItemVM;

public abstract class JwyMoreItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final RelativeLayout layoutRoot;
    @NonNull
    public final TextView tvTitle;
    @Bindable
    protected JwyMoreItemVM jwyMoreItem;

    protected JwyMoreItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivIcon
        , RelativeLayout layoutRoot
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.layoutRoot = layoutRoot;
        this.tvTitle = tvTitle;
    }
}
