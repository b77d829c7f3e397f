/*
 * Declares typed handles to the card home layout's toolbar, container, swipe-refresh layout, inner
 * relative layout and nested recycler view, plus a bindable CardHomeVM slot, while a subclass
 * resolves the views and does all rebinding.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selravo.wjz.home.vm.CardHomeVM;
import com.selravo.wjz.home.widget.CustomNestedRecyclerView;
import com.selravo.wjz.ui.swipeviewlayout.VPSwipeRefreshLayout;

public abstract class CardHomeBinding extends ViewDataBinding {

    @NonNull
    public final View toolbar;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final VPSwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final CustomNestedRecyclerView recyclerView;

    @Bindable
    protected CardHomeVM viewModel;

    /**
     * The first root is the inflated layout root handed to ViewDataBinding, while root1 is the
     * RelativeLayout kept in the root field; localFieldCount tells the base class how many
     * observable slots it may register.
     */
    protected CardHomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View toolbar, LinearLayout container, VPSwipeRefreshLayout swipeRefresh, RelativeLayout root1, CustomNestedRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.container = container;
        this.swipeRefresh = swipeRefresh;
        this.root = root1;
        this.recyclerView = recyclerView;
    }

}
