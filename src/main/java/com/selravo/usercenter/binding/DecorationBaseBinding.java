/*
 * Abstract binding base that keeps a DecorationVM in the @Bindable viewModel field and passes the
 * binding component, root view and listener-slot count to ViewDataBinding.
 */
package com.selravo.usercenter.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.selravo.usercenter.data.viewmodel.DecorationVM;

public abstract class DecorationBaseBinding extends ViewDataBinding {


    @Bindable
    protected DecorationVM viewModel;

    protected DecorationBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }


}
