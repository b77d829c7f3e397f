/*
 * Deprecated activation hook, continued through next or ended through stop.
 */
package com.android.lanrovan.webview.middleware;

import com.android.lanrovan.webview.WebViewContext;

@Deprecated
public interface IOnWebViewActive extends IMiddleWare {
    void onActive(WebViewContext context, Stop stop, Next next);
}
