/*
 * Callback that a budget list hands the item that was long-pressed.
 */
package com.selravo.wjz.budget.adapter;

public interface LongClickHandler<T> {
    void onLongClick(T item);
}
