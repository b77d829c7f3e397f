package com.android.wacai.webview.jsbridge;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.IJsBridge;
import com.android.lanrovan.webview.bridge.JsResponseCallback;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The native end of the page's bridge ("window.web"): messages from the page go to the
 * registered handlers, and callHandler calls the page's handlers.
 */
public class JsBridge implements IJsBridge {

    private final WebViewContext context;
    private final JsBridgeHandler handler;

    public JsBridge(WebViewContext context) {
        this.context = context;
        this.handler = new JsMessageHandler(context);
    }

    /** A message from the page, {"action": ..., "params": ...}; handled on the main thread. */
    public void receive(String message, JsResponseCallback callback) {
        AndroidSchedulers.mainThread().createWorker().schedule(HandlerCallAction.create(handler, message, callback));
    }

    @Override
    public void callHandler(String name, String data) {
        context.getWebView().evalJavascript("javascript:window.web&&window.web.callHandler&&window.web.callHandler("
                + JSONObject.quote(name) + "," + JSONObject.quote(data == null ? "" : data) + ")", null);
    }

    @Override
    public void send(String script) {
        context.getWebView().evalJavascript(script, null);
    }

    public interface JsBridgeHandler {
        void handle(String message, JsResponseCallback callback);
    }
}
