/*
 * Abstract binding base that holds a Toolbar, a RelativeLayout, a TextView and a plain View for
 * subclasses that locate them, and passes the component, root and local field count up to
 * ViewDataBinding.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ToolbarBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final Toolbar commonToolbar;
    @NonNull
    public final RelativeLayout lyBudgetHolder;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final View toolBarBottomLine;

    /**
     * Views are assigned in parameter order and stay fixed for the binding's lifetime.
     */
    protected ToolbarBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Toolbar commonToolbar
        , RelativeLayout lyBudgetHolder
        , TextView titleTv
        , View toolBarBottomLine
        ) {
        super(bindingComponent, root, localFieldCount);

        this.commonToolbar = commonToolbar;
        this.lyBudgetHolder = lyBudgetHolder;
        this.titleTv = titleTv;
        this.toolBarBottomLine = toolBarBottomLine;
    }

}
