/*
 * Destroy hook that takes only a Stop, with no Next to continue a chain.
 */
package com.android.lanrovan.webview.middleware;

import com.android.lanrovan.webview.WebViewContext;

public interface IOnWebViewDestroy extends IMiddleWare {
    void onWebViewDestroy(WebViewContext context, Stop stop);
}
