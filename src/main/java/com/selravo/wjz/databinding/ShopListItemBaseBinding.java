/*
 * Abstract base for a shopping-list row binding. It holds the bindable row view model and the five
 * views a subclass resolves (an ImageView, two layouts and two text views), and forwards the
 * observed-field count to ViewDataBinding.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.shoplist.data.ShopListItemVM;

public abstract class ShopListItemBaseBinding extends ViewDataBinding {

    /**
     * Written by the subclass setViewModel and read once at the start of each executeBindings
     * pass.
     */
    @Bindable
    protected ShopListItemVM viewModel;

    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final LinearLayout centerLayout;

    @NonNull
    public final RelativeLayout clickableLayout;

    @NonNull
    public final TextView priceView;

    @NonNull
    public final TextView nameView;

    protected ShopListItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView checkIcon, LinearLayout centerLayout, RelativeLayout clickableLayout, TextView priceView, TextView nameView) {
        super(bindingComponent, root, localFieldCount);

        this.checkIcon = checkIcon;
        this.centerLayout = centerLayout;
        this.clickableLayout = clickableLayout;
        this.priceView = priceView;
        this.nameView = nameView;
    }

}
