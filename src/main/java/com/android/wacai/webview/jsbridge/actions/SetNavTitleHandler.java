/*
 * Sets the host nav bar title from "title", which is an empty string when absent. It sends no
 * reply and does not check whether the host is destroyed.
 */
package com.android.wacai.webview.jsbridge.actions;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;

import org.json.JSONObject;

final class SetNavTitleHandler implements JsCallHandler {
    private static final SetNavTitleHandler INSTANCE = new SetNavTitleHandler();

    private SetNavTitleHandler() {}

    public static JsCallHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(WebViewContext webview, JSONObject object, JsResponseCallback callback) {
        String title = object.optString("title");
        webview.getHost().getNavBar().setTitle(title);
    }
}
