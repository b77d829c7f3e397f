/*
 * Registers itself in the WebView as the JavaScript object WebViewJavascriptBridgeNative. Each
 * send from the page is handed to the WVJBHandler on the UI thread. The handler's answer goes back
 * by loading a javascript: url that passes a JSON string to
 * WebViewJavascriptBridge._handleMessageFromJava.
 */
package com.jalvotra.tdfinancesdk.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The finance page's message channel: the page calls WebViewJavascriptBridgeNative.send(data,
 * callbackId); the answer goes back to the page handler named by the callback id.
 */
public class JsBridge {
    private final Activity activity;
    private final WebView webView;
    private final WVJBHandler handler;

    public JsBridge(Activity activity, WebView webView, WVJBHandler handler) {
        this.activity = activity;
        this.webView = webView;
        this.handler = handler;
        webView.addJavascriptInterface(this, "WebViewJavascriptBridgeNative");
    }

    /**
     * JavascriptInterface methods run on a background thread, so the call is moved to the UI
     * thread before the handler runs.
     */
    @JavascriptInterface
    public void send(final String data, final String callbackId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler.handle(data, new WVJBResponseCallback() {
                    @Override
                    public void callback(Object response) {
                        respond(callbackId, response);
                    }
                });
            }
        });
    }

    private void respond(String callbackId, Object response) {
        // Without a callback id the response is dropped.
        if (callbackId == null || callbackId.isEmpty()) {
            return;
        }
        JSONObject message = new JSONObject();
        try {
            // The callback id is sent as handlerName, so the page routes the answer to the handler
            // of that name.
            message.put("handlerName", callbackId);
            // A null response becomes JSON null so the data key is kept.
            message.put("data", response == null ? JSONObject.NULL : response);
        } catch (Exception e) {
            return;
        }
        // The whole message is quoted as one JavaScript string literal, so
        // {"handlerName":"cb1","data":1} reaches the page as text for it to parse.
        final String script = "javascript:WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(message.toString()) + ");";
        // loadUrl must run on the UI thread, and the handler may answer from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }
}
