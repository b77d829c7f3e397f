/*
 * Base for a binding that has no views or variables of its own. It only forwards the local field
 * count to ViewDataBinding.
 */
package com.selravo.wjz.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SingleLayoutBaseBinding extends ViewDataBinding {

    protected SingleLayoutBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
