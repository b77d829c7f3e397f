/*
 * Adapts an Android click to a shared Listener and passes along the view id fixed at construction,
 * so one listener can tell which view was clicked.
 */
package com.selravo.usercenter.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int viewId;

    public OnClickListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }

    @Override
    public void onClick(android.view.View view) {

        this.listener._internalCallbackOnClick(this.viewId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int viewId, android.view.View view);
    }
}
