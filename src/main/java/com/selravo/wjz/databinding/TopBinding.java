/*
 * Holds the root RelativeLayout and the search-hint TextView of one inflated layout, fixed at
 * construction, plus a protected bindable TopVM slot that a subclass sets and reads when it pushes
 * the hint text into the view.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.buyadvice.data.viewmodel.TopVM;

public abstract class TopBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout layoutRoot;
    @NonNull
    public final TextView tvSearchHint;
    @Bindable
    protected TopVM top;

    protected TopBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout layoutRoot
        , TextView tvSearchHint
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
        this.tvSearchHint = tvSearchHint;
    }
}
