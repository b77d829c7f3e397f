package com.android.wacai.webview.middleware.handlers;

import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.helper.WhiteListManager;
import com.android.wacai.webview.jsbridge.actions.CompatHandlers;
import com.android.wacai.webview.jsbridge.actions.JsActionRegistry;
import com.android.wacai.webview.middleware.OnceInitMiddleWare;
import com.android.wacai.webview.middleware.Next;
import com.android.wacai.webview.middleware.Stop;

public class WebViewInitMiddleware extends OnceInitMiddleWare {
    @Override
    protected void init(WebViewContext viewContext, Stop stop, Next next) {
        CompatHandlers.registerCompatHandlers();
        JsActionRegistry.registerHandlers();
        WhiteListManager.getInstance().downloadWhiteList();
        // The chain continues as soon as downloadWhiteList returns.
        next.next();
    }
}
