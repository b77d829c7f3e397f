/*
 * Adapts one shared Listener to View.OnClickListener. Each instance stores a fixed index and
 * forwards every click with it, so a single listener can tell its click sources apart.
 */
package com.selravo.wjz.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mIndex;

    public OnClickListener(Listener listener, int index) {
        this.mListener = listener;
        this.mIndex = index;
    }

    public interface Listener {
        void _internalCallbackOnClick(int index, View view);
    }

    @Override
    public void onClick(android.view.View view) {
        this.mListener._internalCallbackOnClick(mIndex, view);
    }

}
