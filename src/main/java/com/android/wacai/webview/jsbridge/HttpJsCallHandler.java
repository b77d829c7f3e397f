/*
 * Serves HTTP requests asked for by page script: the JSON params go to one shared request object
 * with the host web view, and any exception from reading or sending is reported through the
 * callback's error path.
 */
package com.android.wacai.webview.jsbridge;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;

import org.json.JSONObject;

public class HttpJsCallHandler implements JsCallHandler {

    private final JsHttpRequest request = new JsHttpRequest();

    @Override
    public void handle(final WebViewContext webView, JSONObject params, final JsResponseCallback callback) {
        try {
            request.requestFromJson(webView.getWebView(), params, callback);
        } catch (Exception e) {
            callback.error(e.getMessage());
        }
    }

}
