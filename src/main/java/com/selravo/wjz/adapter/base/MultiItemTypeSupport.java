package com.selravo.wjz.adapter.base;

/**
 * Gives a row's view type from its item, and the layout of each view type.
 */
public interface MultiItemTypeSupport<T> {

    int getLayoutId(int itemType);

    int getItemViewType(int position, T item);
}
