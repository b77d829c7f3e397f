/*
 * Callback that a list hands the item that was long-pressed.
 */
package com.selravo.wjz.basicres.view.recyclerview;

/**
 * 列表条目长按
 */
public interface LongClickHandler<T> {
    void onLongClick(T item);
}
