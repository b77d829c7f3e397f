/*
 * Abstract base of the user-center page binding, holding the page's RecyclerView and the bindable
 * UserCenterViewModel for a subclass to bind.
 */
package com.selravo.usercenter.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selravo.usercenter.data.viewmodel.UserCenterViewModel;

public abstract class UserCenterBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    protected UserCenterViewModel viewModel;

    /**
     * localFieldCount sets how many observable slots a subclass may register.
     */
    protected UserCenterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
