/*
 * Lets a page close its host screen and pass a message back to the caller. The message is stored
 * as an activity result extra before the host is torn down, and no reply is sent to the page.
 */
package com.android.wacai.webview.jsbridge.actions;

import android.app.Activity;
import android.content.Intent;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;

import org.json.JSONObject;

final class CloseWithMessageHandler implements JsCallHandler {
    private static final CloseWithMessageHandler INSTANCE = new CloseWithMessageHandler();

    private CloseWithMessageHandler() {}

    public static JsCallHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(WebViewContext webview, JSONObject object, JsResponseCallback callback) {
        // optString yields an empty string when "message" is absent, so the extra is always
        // written.
        String message = object.optString("message");
        // A host that is already destroyed is left alone, so setResult and destroy do not run on
        // it again.
        if (!webview.getHost().isDestroyed()) {
            Intent intent = new Intent();
            intent.putExtra("data_js_call", message);
            // The result is set before destroy so it is in place when the host closes.
            webview.getHost().setResult(Activity.RESULT_OK, intent);
            webview.getHost().destroy();
        }
    }
}
