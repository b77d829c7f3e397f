/*
 * Holds the TextView and the CatalogItemVM variable for a single catalog item binding. A subclass
 * supplies the mapped TextView, and catalogItem stays null until it is assigned.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.selravo.buyadvice.data.viewmodel.CatalogItemVM;

public abstract class CatalogItemBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView textView;
    // variables
    @Bindable
    protected CatalogItemVM catalogItem;

    protected CatalogItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView textView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

}
