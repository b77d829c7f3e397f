/*
 * Contract for handling one JavaScript bridge call and replying through a JsResponseCallback.
 */
package com.android.lanrovan.webview.bridge;

import com.android.lanrovan.webview.WebViewContext;

import org.json.JSONObject;

public interface JsCallHandler {
    void handle(WebViewContext host, JSONObject jsonObject, JsResponseCallback json);
}
