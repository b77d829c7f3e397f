/*
 * Receives raw bridge messages, parses them as {action, params} JSON and forwards the params to
 * the handler registered for that action, with the web view context and the response callback.
 */
package com.android.wacai.webview.jsbridge;

import android.text.TextUtils;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.lanrovan.lib.common.assist.DebugLog;
import com.android.wacai.webview.jsbridge.actions.JsHandlerRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public class JsMessageHandler implements JsBridge.JsBridgeHandler {

    public static final String TAG = "d";

    private WebViewContext webView;

    public JsMessageHandler(WebViewContext webView) {
        this.webView = webView;
    }


    @Override
    public void handle(String message, JsResponseCallback callback) {
        DebugLog.debug(TAG, "Received message from javascript: " + message);

        // empty param answer
        if (TextUtils.isEmpty(message)) {
            // An empty message is dropped without calling the callback.
            return;
        }
        JSONObject messageObj = null;
        try {
            messageObj = new JSONObject(message);
        } catch (Exception e) {
            DebugLog.debug(TAG, "js data formatter is not correct, please check");
            // Malformed text becomes an empty object, so action is an empty string and params
            // takes the fallback below.
            messageObj = new JSONObject();
        }

        String action = messageObj.optString("action");
        JSONObject data;
        try {
            data = messageObj.getJSONObject("params");
        } catch (JSONException e) {
            // When params is not an object, e.g. the string "abc", handlers get {"data": "abc"}; a
            // missing params gives {"data": ""}.
            data = new JSONObject();
            try {
                // 兼容 js 格式不对
                data.put("data", messageObj.optString("params"));
            } catch (JSONException e2) {
                DebugLog.debug(TAG, " parse data failed: " + messageObj);
            }
        }
        // An unknown action is only logged and the callback is never called.
        if (!dispatch(action, data, callback)) {
            DebugLog.debug(TAG, "no such method: " + action);
        }

    }

    private boolean dispatch(String action, JSONObject data, JsResponseCallback callback) {
        final JsCallHandler h = JsHandlerRegistry.getHandler(action);
        if (h != null) {
            h.handle(webView, data, callback);
        } else {
            return false;
        }
        return true;
    }
}
