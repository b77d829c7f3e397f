/*
 * Abstract binding base that holds the one TextView a subclass takes from its mapped view array,
 * and passes the binding component, root view and observed-field count straight up to
 * ViewDataBinding.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView showAlreadyBuyText;

    protected AbstractTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView showAlreadyBuyText) {
        super(bindingComponent, root, localFieldCount);
        this.showAlreadyBuyText = showAlreadyBuyText;
    }

}
