/*
 * Abstract parent of SingleLinearBindingImpl that adds nothing of its own and passes the
 * component, root view and slot count to ViewDataBinding.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SingleLinearBaseBindingImpl extends ViewDataBinding {

    protected SingleLinearBaseBindingImpl(DataBindingComponent bindingComponent, View root, int localFieldCount
            ) {
        super(bindingComponent, root, localFieldCount);
    }

}
