/*
 * Intercepts URLs that the middleware helper claims and hands them to the page's onUrlLoad handler
 * instead of loading them.
 */
package com.android.wacai.webview.middleware.common;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.helper.MiddlewareHelper;
import com.android.lanrovan.webview.middleware.UrlLoadMiddleWare;

public class UrlLoadMiddleware extends UrlLoadMiddleWare {
    @Override
    public boolean shouldBlockUrl(WebViewContext viewContext, String url) {
        // When nothing is loaded yet, the popup parameter is stripped first, so the first page's
        // URL is checked and forwarded without it.
        if (isCurrentUrlEmpty(viewContext)) {
            url = UrlUtils.removeQueryParam(url, "popup");
        }
        if (isSpecialUrl(url)) {
            viewContext.getWebView().getJsBridge().callHandler("onUrlLoad", url);
            // Returning true blocks the WebView's own load; false lets the load proceed.
            return true;
        }
        return false;
    }

    @VisibleForTesting
    public boolean isSpecialUrl(String url) {
        return MiddlewareHelper.isHandledByMiddleware(url);
    }

    private boolean isCurrentUrlEmpty(WebViewContext context) {
        // A null context counts as empty.
        return context != null ? TextUtils.isEmpty(context.getWebView().getCurrentUrl()) : true;
    }
}
