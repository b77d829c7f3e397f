/*
 * Abstract base for the home fragment layout. It holds the swipe refresh layout and the
 * footer-capable recycler view passed in by a concrete binding, together with the CardHomeVM that
 * the concrete binding may assign.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.selravo.wjz.home.vm.CardHomeVM;
import com.selravo.wjz.ui.recycleview.RecyclerViewWithFooter;
import com.selravo.wjz.ui.swipeviewlayout.VPSwipeRefreshLayout;

public abstract class HomeFragmentBaseBinding extends ViewDataBinding {
    protected HomeFragmentBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , VPSwipeRefreshLayout swipeRefreshLayout
        , RecyclerViewWithFooter recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
    }
    @NonNull
    public final VPSwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final RecyclerViewWithFooter recyclerView;
    /**
     * The field is protected so that a subclass's setter can assign it directly.
     */
    @Bindable
    protected CardHomeVM mCardHomeVM;
}
