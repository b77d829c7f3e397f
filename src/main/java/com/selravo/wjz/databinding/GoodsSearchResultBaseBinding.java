/*
 * Holds the views and the GoodsSearchResultVM variable for the goods search result screen: the
 * list, a top image, and the network error, no data and loading views. A subclass maps them from
 * the inflated layout and passes them to the constructor, which only stores them.
 * goodsSearchResult stays null until the subclass setter assigns it.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.selravo.buyadvice.data.viewmodel.GoodsSearchResultVM;
import com.selravo.buyadvice.widget.recyclerview.ObservableFooterRecyclerView;

public abstract class GoodsSearchResultBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final View dataLoadingView;
    @NonNull
    public final View netErrorView;
    @NonNull
    public final View noDataView;
    @NonNull
    public final ObservableFooterRecyclerView recyclerView;
    @NonNull
    public final ImageView topImage;
    @Bindable
    protected GoodsSearchResultVM goodsSearchResult;

    /**
     * The argument order differs from the field order, so callers must pass the views in exactly
     * this order.
     */
    protected GoodsSearchResultBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View netErrorView
        , ImageView topImage
        , ObservableFooterRecyclerView recyclerView
        , View dataLoadingView
        , View noDataView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.netErrorView = netErrorView;
        this.topImage = topImage;
        this.recyclerView = recyclerView;
        this.dataLoadingView = dataLoadingView;
        this.noDataView = noDataView;
    }

}
