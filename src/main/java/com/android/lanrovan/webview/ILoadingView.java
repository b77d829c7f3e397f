package com.android.lanrovan.webview;

import android.content.Context;
import android.view.View;

/**
 * A loading indicator the host shows while a page loads, at the top of the page or centred on it.
 */
public interface ILoadingView {

    enum Style {
        TOP, CENTER
    }

    void show(CharSequence message);

    void hide();

    void onProgressChanged(int progress);

    View asView(Context context);
}
