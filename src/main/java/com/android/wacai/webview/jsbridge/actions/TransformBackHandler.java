/*
 * Replaces the host's back action with a CustomBackAction that holds the page's "message"; that
 * action later returns the message as the activity result and closes the host. It is skipped for a
 * destroyed host, and no reply is sent.
 */
package com.android.wacai.webview.jsbridge.actions;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;

import org.json.JSONObject;

final class TransformBackHandler implements JsCallHandler {
    private static final TransformBackHandler INSTANCE = new TransformBackHandler();

    private TransformBackHandler() {}

    public static JsCallHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(WebViewContext webview, JSONObject object, JsResponseCallback callback) {
        String message = object.optString("message");
        if (!webview.getHost().isDestroyed()) {
            webview.getHost().customBackAction(CustomBackAction.create(message, webview));
        }
    }
}
