/*
 * Holds typed handles to the shop list bottom layout's toolbar, outer container and fragment
 * container, plus a bindable ShopListEmptyVM slot that a subclass fills and binds.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.selravo.wjz.shoplist.vm.ShopListEmptyVM;

public abstract class ShopListBottomBinding extends ViewDataBinding {

    @NonNull
    public final View toolbar;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout fragmentContainer;

    @Bindable
    protected ShopListEmptyVM viewModel;

    /**
     * The three views arrive already resolved from the subclass's binding array; localFieldCount
     * is passed straight through to ViewDataBinding.
     */
    protected ShopListBottomBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View toolbar, LinearLayout container, LinearLayout fragmentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.container = container;
        this.fragmentContainer = fragmentContainer;
    }

}
