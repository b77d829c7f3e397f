/*
 * Holds the RelativeLayout root view and the BrandInfoVM variable for the brand info binding. The
 * subclass supplies the mapped layout, and brandInfo stays null until the subclass setter assigns
 * it.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.selravo.buyadvice.data.viewmodel.BrandInfoVM;

public abstract class BrandInfoBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    // variables
    @Bindable
    protected BrandInfoVM brandInfo;

    protected BrandInfoBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout rootLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }

}
