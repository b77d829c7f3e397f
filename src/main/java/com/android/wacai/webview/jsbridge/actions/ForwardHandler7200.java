/*
 * Stateless bridge handler that forwards each call, with its context, parameters and response
 * callback unchanged, to JsActionRegistry.dispatch7200.
 */
package com.android.wacai.webview.jsbridge.actions;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;

import org.json.JSONObject;

final class ForwardHandler7200 implements JsCallHandler {

    /**
     * One shared instance, built eagerly at class load. The constructor is private, so getInstance
     * is the only way to obtain it.
     */
    private static final ForwardHandler7200 INSTANCE = new ForwardHandler7200();

    public static JsCallHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(final WebViewContext context, final JSONObject param,
                       final JsResponseCallback responseCallback) {

        JsActionRegistry.dispatch7200(context, param, responseCallback);
    }

    private ForwardHandler7200() {
    }
}
