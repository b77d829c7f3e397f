/*
 * Callback that a list hands the item that was tapped.
 */
package com.selravo.wjz.basicres.view.recyclerview;

/**
 * 列表条目点击
 */
public interface ClickHandler<T> {
    void onClick(T item);
}
