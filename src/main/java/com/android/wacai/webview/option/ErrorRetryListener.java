/*
 * Click listener bound to one WebViewContext that reloads its WebView; DefaultErrorViewFactory
 * attaches it to the error layout's retry view.
 */
package com.android.wacai.webview.option;

import android.view.View;

import com.android.lanrovan.webview.WebViewContext;

final class ErrorRetryListener implements View.OnClickListener {

    private final WebViewContext webView;

    private ErrorRetryListener(WebViewContext webView) {
        this.webView = webView;
    }

    public static View.OnClickListener create(WebViewContext webView) {
        return new ErrorRetryListener(webView);
    }

    @Override
    public void onClick(View v) {
        webView.getWebView().reload();
    }
}
