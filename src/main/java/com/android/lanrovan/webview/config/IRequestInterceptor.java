/*
 * Hook that may supply a WebResourceResponse for a URL requested in the given web view.
 */
package com.android.lanrovan.webview.config;

import android.webkit.WebResourceResponse;

import com.android.lanrovan.webview.IWacWebView;

public interface IRequestInterceptor {
    WebResourceResponse interceptRequest(IWacWebView webView, String url);
}
