/*
 * Stateless bridge handler that passes every JS call straight on to JsActionRegistry.dispatch8200,
 * keeping the context, parameters and response callback as given.
 */
package com.android.wacai.webview.jsbridge.actions;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;

import org.json.JSONObject;

final class ForwardHandler8200 implements JsCallHandler {

    /**
     * Eagerly created singleton. The private constructor leaves getInstance as the only source, so
     * all callers share this object.
     */
    private static final ForwardHandler8200 INSTANCE = new ForwardHandler8200();

    public static JsCallHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(final WebViewContext context, final JSONObject param,
                       final JsResponseCallback responseCallback) {

        JsActionRegistry.dispatch8200(context, param, responseCallback);
    }

    private ForwardHandler8200() {
    }
}
