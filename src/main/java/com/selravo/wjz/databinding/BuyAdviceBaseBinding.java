/*
 * Gives typed access to the views of a buy advice list screen, among them a custom refresh layout
 * and a custom RecyclerView, and holds one nullable BuyAdviceVM that a subclass applies through
 * setBuyAdviceVM.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.selravo.buyadvice.data.viewmodel.BuyAdviceVM;
import com.selravo.buyadvice.widget.recyclerview.ObservableFooterRecyclerView;
import com.selravo.wjz.ui.swipeviewlayout.ObtuseSwipRefreshLayout;

/**
 * Binding of the buy advice list.
 */
public abstract class BuyAdviceBaseBinding extends ViewDataBinding {
    /**
     * appbarlayoutToolbar and rlNetError are typed only as View, so any layout- or widget-specific
     * method needs a cast.
     */
    @NonNull
    public final View appbarlayoutToolbar;

    @NonNull
    public final ObtuseSwipRefreshLayout buyRefresh;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final LinearLayout navigationLayout;

    @NonNull
    public final ObservableFooterRecyclerView recyclerView;

    @NonNull
    public final View rlNetError;

    @Nullable
    protected BuyAdviceVM buyAdviceVM;

    /**
     * The two plain View parameters come first and last; passing them the other way round
     * compiles, so the order matters.
     */
    protected BuyAdviceBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View appbarlayoutToolbar, ObtuseSwipRefreshLayout buyRefresh, ImageView ivTop, LinearLayout navigationLayout, ObservableFooterRecyclerView recyclerView, View rlNetError) {
        super(bindingComponent, root, localFieldCount);
        this.appbarlayoutToolbar = appbarlayoutToolbar;
        this.buyRefresh = buyRefresh;
        this.ivTop = ivTop;
        this.navigationLayout = navigationLayout;
        this.recyclerView = recyclerView;
        this.rlNetError = rlNetError;
    }

    public abstract void setBuyAdviceVM(@Nullable BuyAdviceVM buyAdviceVM);

    /**
     * Returns the stored view model as is; it is null until a subclass assigns it.
     */
    @Nullable
    public BuyAdviceVM getBuyAdviceVM() {
        return buyAdviceVM;
    }
}
