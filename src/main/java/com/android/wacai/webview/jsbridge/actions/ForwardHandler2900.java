/*
 * Stateless bridge handler that forwards each call, with its context, parameters and response
 * callback unchanged, to JsActionRegistry.dispatch2900.
 */
package com.android.wacai.webview.jsbridge.actions;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;

import org.json.JSONObject;

final class ForwardHandler2900 implements JsCallHandler {

    /**
     * One shared instance, built eagerly at class load. The constructor is private, so getInstance
     * is the only way to obtain it.
     */
    private static final ForwardHandler2900 INSTANCE = new ForwardHandler2900();

    public static JsCallHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(final WebViewContext context, final JSONObject param,
                       final JsResponseCallback responseCallback) {

        JsActionRegistry.dispatch2900(context, param, responseCallback);
    }

    private ForwardHandler2900() {
    }
}
