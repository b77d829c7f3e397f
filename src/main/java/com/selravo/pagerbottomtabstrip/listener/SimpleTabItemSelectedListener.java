/*
 * Single-method selection callback taking index, size and previous index, with no repeat callback.
 */
package com.selravo.pagerbottomtabstrip.listener;

public interface SimpleTabItemSelectedListener {
    void onSelected(int index, int size, int oldIndex);
}
