/*
 * Global layout listener that passes each layout pass to KeyboardResizer.adjustContentHeight. That
 * method shrinks the content view while the keyboard covers more than a quarter of the root
 * height, and restores it afterwards.
 */
package com.android.lanrovan.webview.helper;

import android.view.ViewTreeObserver;

final class GlobalLayoutForwarder implements ViewTreeObserver.OnGlobalLayoutListener {
    private final KeyboardResizer adjuster;
    private GlobalLayoutForwarder(KeyboardResizer adjuster) {
        this.adjuster = adjuster;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(KeyboardResizer adjuster) {
        return new GlobalLayoutForwarder(adjuster);
    }

    @Override
    public void onGlobalLayout() {
        adjuster.adjustContentHeight();
    }
}
