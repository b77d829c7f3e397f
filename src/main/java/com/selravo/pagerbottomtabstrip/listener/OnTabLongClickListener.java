/*
 * Single callback for a long click, given the index and the previous index.
 */
package com.selravo.pagerbottomtabstrip.listener;

public interface OnTabLongClickListener {
    void onLongClick(int index, int oldIndex);
}
