/*
 * Callback that a budget list hands the item that was tapped.
 */
package com.selravo.wjz.budget.adapter;

public interface ClickHandler<T> {
    void onClick(T item);
}
