/*
 * Two callbacks keyed by tab index: a boolean check before a change, then the selection.
 */
package com.selravo.pagerbottomtabstrip.listener;

public interface OnTabChangeListener {
    boolean onBeforeTabChange(int index);

    void onTabSelected(int index);
}
