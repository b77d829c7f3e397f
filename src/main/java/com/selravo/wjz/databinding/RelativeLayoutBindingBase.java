/*
 * Abstract binding base whose only view is the root RelativeLayout, stored as final after
 * ViewDataBinding is initialised with the given component, root and local field count.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class RelativeLayoutBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final RelativeLayout rootLayout;

    protected RelativeLayoutBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout rootLayout
        ) {
        super(bindingComponent, root, localFieldCount);

        this.rootLayout = rootLayout;
    }

}
