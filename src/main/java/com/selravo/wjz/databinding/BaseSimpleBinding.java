/*
 * Abstract binding base with no views or variables of its own; it only forwards the component,
 * root and observed-field count to ViewDataBinding.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class BaseSimpleBinding extends ViewDataBinding {

    protected BaseSimpleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
