/*
 * Holds the HyLoadingVM variable shared with the concrete binding, which writes it in its setter
 * and reads it in executeBindings; the constructor passes the observer slot count straight to
 * ViewDataBinding.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.selravo.buyadvice.data.viewmodel.HyLoadingVM;

public abstract class HyLoadingBindingBase extends ViewDataBinding {
    // variables
    @Bindable
    protected HyLoadingVM hyLoadingVm;

    protected HyLoadingBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
