/*
 * Setup for the WebView stack: registers compatibility and JS action handlers, requests the
 * whitelist download, then continues the chain.
 */
package com.android.wacai.webview.middleware.handlers;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.helper.WhiteListManager;
import com.android.wacai.webview.jsbridge.actions.CompatHandlers;
import com.android.wacai.webview.jsbridge.actions.JsActionRegistry;
import com.android.lanrovan.webview.middleware.OnceInitMiddleWare;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;

public class WebViewInitMiddleware extends OnceInitMiddleWare {
    @Override
    protected void init(WebViewContext viewContext, Stop stop, Next next) {
        CompatHandlers.registerCompatHandlers();
        JsActionRegistry.registerHandlers();
        WhiteListManager.getInstance().downloadWhiteList();
        next.next();
    }
}
