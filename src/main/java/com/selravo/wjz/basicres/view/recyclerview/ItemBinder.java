/*
 * Gives the adapter a layout and binding variable for each item, with hooks for when a row's
 * binding is created and when an item is bound.
 */
package com.selravo.wjz.basicres.view.recyclerview;

import android.databinding.ViewDataBinding;

/**
 * 告诉 BindingRecyclerViewAdapter 每个条目用哪个布局、绑到哪个变量，并在建立/绑定时回调
 */
public interface ItemBinder<T, V extends ViewDataBinding> {
    int getLayoutRes(T item);

    int getBindingVariable(T item);

    void attachViewModel(V binding, T item);

    void onCreateViewHolder(int viewType, V binding);
}
