/*
 * Middleware hook for a finished page load, given the page's PageLabel, continued through next or
 * ended through stop.
 */
package com.android.lanrovan.webview.middleware;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.error2.PageLabel;

public interface IOnWebViewPageFinish extends IMiddleWare {
    void onPageFinished(WebViewContext context, PageLabel label, Stop stop, Next next);
}
