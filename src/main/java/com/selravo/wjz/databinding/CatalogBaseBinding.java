/*
 * Holds the RecyclerView and the CatalogVM variable for the catalog binding. The subclass passes
 * in the mapped list view, and catalog stays null until the subclass setter assigns it.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selravo.buyadvice.data.viewmodel.CatalogVM;

public abstract class CatalogBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    @Bindable
    protected CatalogVM catalog;

    protected CatalogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

}
