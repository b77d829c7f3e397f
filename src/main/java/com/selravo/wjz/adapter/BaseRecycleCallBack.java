package com.selravo.wjz.adapter;

import android.view.ViewGroup;

/**
 * Creates and binds the rows of a RecycleAdapter.
 */
public interface BaseRecycleCallBack<T> {

    MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(MyViewHolder<T> holder, int position);
}
