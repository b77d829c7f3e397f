/*
 * Deprecated deactivation hook, continued through next or ended through stop.
 */
package com.android.lanrovan.webview.middleware;

import com.android.lanrovan.webview.WebViewContext;

@Deprecated
public interface IOnWebViewDeActive extends IMiddleWare {
    void onDeActive(WebViewContext context, Stop stop, Next next);
}
