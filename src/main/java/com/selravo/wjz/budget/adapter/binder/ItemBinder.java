package com.selravo.wjz.budget.adapter.binder;

import android.databinding.ViewDataBinding;

/**
 * Tells BindingRecyclerViewAdapter the layout (also the view type) and binding variable of an item,
 * and hands it the item's binding once bound.
 */
public interface ItemBinder<T, V extends ViewDataBinding> {
    int getLayoutRes(T item);

    int getBindingVariable(T item);

    void attachViewModel(V binding, T item);
}
