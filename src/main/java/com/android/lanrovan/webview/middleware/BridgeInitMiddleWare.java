/*
 * Registers a subclass-supplied JS call handler under its bridge name in JsHandlerRegistry, once,
 * on the first before-create event, then continues the middleware chain.
 */
package com.android.lanrovan.webview.middleware;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.wacai.webview.jsbridge.actions.JsHandlerRegistry;

public abstract class BridgeInitMiddleWare extends OnceInitMiddleWare {

    @Override
    public void init(WebViewContext context, Stop stop, Next next) {
        int timeout = allowDestroyCallback() ? 3000 : 0;
        final JsHandlerRegistry.TimeoutConfig timeoutConfig = new JsHandlerRegistry.TimeoutConfig();
        timeoutConfig.timeout = timeout;

        JsHandlerRegistry.register(getBridgeName(), getJsCallHandler(), timeoutConfig);
        // Calling next here is required because OnceInitMiddleWare leaves continuing the chain to
        // init on the first run.
        next.next();
    }

    /**
     * @return true to register the handler with a timeout of 3000, false for 0
     */
    public abstract boolean allowDestroyCallback();

    public abstract String getBridgeName();

    public abstract JsCallHandler getJsCallHandler();
}
