/*
 * Url load hook that returns a boolean directly, with only a Stop and no Next.
 */
package com.android.lanrovan.webview.middleware;

import com.android.lanrovan.webview.WebViewContext;

public interface IOnWebViewUrlLoad extends IMiddleWare {
    boolean onUrlLoad(WebViewContext context, String url, Stop stop);
}
