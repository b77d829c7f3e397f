/*
 * Told when a picker closes, with that picker passed as Object.
 */
package com.wjz.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object picker);
}
