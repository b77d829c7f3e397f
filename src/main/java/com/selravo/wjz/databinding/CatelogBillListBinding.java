/*
 * Abstract base for the catalog bill list layout. It holds the divider, image and recycler view
 * passed in by a concrete binding, together with the CatelogBillListVM that the concrete binding
 * reads.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selravo.wjz.budget.vm.CatelogBillListVM;

public abstract class CatelogBillListBinding extends ViewDataBinding  {
    protected CatelogBillListBinding(DataBindingComponent bindingComponent, View root
        , int localFieldCount
        , View dividerView
        , ImageView imageView
        , RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.dividerView = dividerView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }
    @NonNull
    public final View dividerView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * The field is protected so that a subclass's setter and its executeBindings can assign and
     * read it directly.
     */
    @Bindable
    protected CatelogBillListVM catelogBillListVM;

}
