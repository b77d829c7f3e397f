package com.selravo.wjz.adapter.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click and long click on a list row, with the row's item and adapter position.
 */
public interface OnItemClickListener<T> {

    void onItemClick(ViewGroup parent, View view, T item, int position);

    /**
     * Returns true when the long click is consumed.
     */
    boolean onItemLongClick(ViewGroup parent, View view, T item, int position);
}
