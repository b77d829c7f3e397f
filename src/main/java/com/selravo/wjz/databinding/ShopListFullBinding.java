/*
 * Declares typed handles to the full shop list screen's views, namely title, add icon, nested
 * recycler list, placeholder, network-error layout, toolbar line and bottom bar, plus a bindable
 * ShopListVM slot that a subclass fills and binds.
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

import com.selravo.wjz.budget.widget.ThemeTextView;
import com.selravo.wjz.home.widget.CustomNestedRecyclerView;
import com.selravo.wjz.shoplist.vm.ShopListVM;

public abstract class ShopListFullBinding extends ViewDataBinding {

    @NonNull
    public final ThemeTextView title;

    @NonNull
    public final ImageView addIcon;

    @NonNull
    public final CustomNestedRecyclerView list;

    @NonNull
    public final View placeholder;

    @NonNull
    public final RelativeLayout netError;

    @NonNull
    public final View toolbarLine;

    @NonNull
    public final LinearLayout bottomBar;

    @Bindable
    protected ShopListVM viewModel;

    /**
     * The seven views arrive from the subclass's binding array in the order given here;
     * localFieldCount sets how many observable slots the base class tracks.
     */
    protected ShopListFullBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ThemeTextView title, ImageView addIcon, CustomNestedRecyclerView list, View placeholder, RelativeLayout netError, View toolbarLine, LinearLayout bottomBar) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.addIcon = addIcon;
        this.list = list;
        this.placeholder = placeholder;
        this.netError = netError;
        this.toolbarLine = toolbarLine;
        this.bottomBar = bottomBar;
    }

}
