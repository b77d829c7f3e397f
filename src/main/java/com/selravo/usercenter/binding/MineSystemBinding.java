/*
 * Holds the RecyclerView and a bindable MineSystemVM slot for a system-section layout; a subclass
 * supplies the view and sets the view model.
 */
package com.selravo.usercenter.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selravo.usercenter.data.viewmodel.MineSystemVM;

public abstract class MineSystemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    @Bindable
    protected MineSystemVM viewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observables it may watch.
     */
    protected MineSystemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
              RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
