/*
 * Reports a selection with new index, size and previous index, or a repeat at an index.
 */
package com.selravo.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    void onSelected(int index, int size, int oldIndex);
    void onRepeat(int index);
}
