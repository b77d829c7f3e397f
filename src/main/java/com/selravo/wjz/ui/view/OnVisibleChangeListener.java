/*
 * Single no-argument callback; the receiver must query the new visibility itself.
 */
package com.selravo.wjz.ui.view;

/**
 * CustomFrameLayout 可见性变化时回调
 */
public interface OnVisibleChangeListener {
    void onVisibleChanged();
}
