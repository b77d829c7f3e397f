/*
 * Stateless bridge handler that passes every JS call straight on to JsActionRegistry.dispatch6700,
 * keeping the context, parameters and response callback as given.
 */
package com.android.wacai.webview.jsbridge.actions;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;

import org.json.JSONObject;

final class ForwardHandler6700 implements JsCallHandler {

    /**
     * Eagerly created singleton. The private constructor leaves getInstance as the only source, so
     * all callers share this object.
     */
    private static final ForwardHandler6700 INSTANCE = new ForwardHandler6700();

    public static JsCallHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(final WebViewContext context, final JSONObject param,
                       final JsResponseCallback responseCallback) {

        JsActionRegistry.dispatch6700(context, param, responseCallback);
    }

    private ForwardHandler6700() {
    }
}
