/*
 * Middleware hook run before web view creation, continued through next or ended through stop.
 */
package com.android.lanrovan.webview.middleware;

import com.android.lanrovan.webview.WebViewContext;

/**
 * on before onWebViewCreate done
 */

public interface IOnBeforeWebViewCreate extends IMiddleWare {
    void beforeOnWebViewCreate(WebViewContext context, Stop stop, Next next);
}
