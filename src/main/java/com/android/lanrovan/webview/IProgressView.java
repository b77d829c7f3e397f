package com.android.lanrovan.webview;

import android.view.View;

/**
 * A page-load progress bar shown at the top of the host.
 */
public interface IProgressView {

    void onProgressChanged(int progress);

    void show();

    void hide();

    View asView();
}
