/*
 * Supplies a loading view per WebView, its placement style, and cleanup when that WebView is
 * destroyed.
 */
package com.android.wacai.webview.option.webview;

import com.android.lanrovan.webview.ILoadingView;
import com.android.lanrovan.webview.WebViewContext;

public interface LoadingFactory {

    ILoadingView progressView(WebViewContext webView);

    ILoadingView.Style style();//默认样式

    void onDestroy(WebViewContext webView);
}
