/*
 * Abstract base of the vertical ads list binding, holding the RecyclerView and the bindable
 * MineVerticalAdsVM; MineVerticalAdsBindingImpl pushes the view model's values into the list.
 */
package com.selravo.usercenter.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selravo.usercenter.data.viewmodel.MineVerticalAdsVM;

public abstract class MineVerticalAdsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    protected MineVerticalAdsVM viewModel;
    protected MineVerticalAdsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
