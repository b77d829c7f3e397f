/*
 * Middleware hook for web view creation, continued through next or ended through stop.
 */
package com.android.lanrovan.webview.middleware;

import com.android.lanrovan.webview.WebViewContext;

public interface IOnWebViewCreate extends IMiddleWare {
    void onWebViewCreate(WebViewContext context, Stop stop, Next next);
}
