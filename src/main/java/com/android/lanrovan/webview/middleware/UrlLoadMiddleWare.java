/*
 * Turns the yes-or-no decision from shouldBlockUrl into a url load hook: a blocked url calls stop,
 * and the decision is returned either way.
 */
package com.android.lanrovan.webview.middleware;

import com.android.lanrovan.webview.WebViewContext;

public abstract class UrlLoadMiddleWare implements IOnWebViewUrlLoad {

    @Override
    public boolean onUrlLoad(WebViewContext context, String url, Stop stop) {
        boolean result = shouldBlockUrl(context, url);
        if (result) {
            stop.stop();
        }
        return result;
    }

    public abstract boolean shouldBlockUrl(WebViewContext context, String url);
}
