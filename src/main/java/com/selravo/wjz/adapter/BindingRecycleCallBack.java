package com.selravo.wjz.adapter;

import android.view.ViewGroup;

/**
 * Creates and binds the data-binding rows of a BindingRecycleAdapter.
 */
public interface BindingRecycleCallBack {

    BindingHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(BindingHolder holder, int position);

    int getViewType(int position);
}
