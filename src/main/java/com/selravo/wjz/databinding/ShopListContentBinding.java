/*
 * Declares typed handles to the shop list content views, namely a title text, an add icon, a
 * nested recycler view, a placeholder and a network-error layout, plus a bindable ShopListVM slot
 * that a subclass fills and binds.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selravo.wjz.budget.widget.ThemeTextView;
import com.selravo.wjz.home.widget.CustomNestedRecyclerView;
import com.selravo.wjz.shoplist.vm.ShopListVM;

public abstract class ShopListContentBinding extends ViewDataBinding {

    @NonNull
    public final ThemeTextView titleText;

    @NonNull
    public final ImageView addIcon;

    @NonNull
    public final CustomNestedRecyclerView recyclerView;

    @NonNull
    public final View placeholder;

    @NonNull
    public final RelativeLayout netErrorLayout;

    @Bindable
    protected ShopListVM viewModel;

    /**
     * The five views arrive from the subclass's binding array in the order given here;
     * localFieldCount sets how many observable slots the base class tracks.
     */
    protected ShopListContentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ThemeTextView titleText, ImageView addIcon, CustomNestedRecyclerView recyclerView, View placeholder, RelativeLayout netErrorLayout) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.addIcon = addIcon;
        this.recyclerView = recyclerView;
        this.placeholder = placeholder;
        this.netErrorLayout = netErrorLayout;
    }

}
