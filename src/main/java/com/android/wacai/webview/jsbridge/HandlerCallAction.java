/*
 * Packages a bridge handler with one message and its response callback as an RxJava Action0, so
 * the handling can be passed around or scheduled and run later.
 */
package com.android.wacai.webview.jsbridge;

import com.android.lanrovan.webview.bridge.JsResponseCallback;

import rx.functions.Action0;

/**
 * 执行js交互
 */
final class HandlerCallAction implements Action0 {

    private final JsBridge.JsBridgeHandler handler;
    private final String                   message;
    private final JsResponseCallback       callback;

    private HandlerCallAction(JsBridge.JsBridgeHandler handler, String message, JsResponseCallback callback) {
        this.handler = handler;
        this.message = message;
        this.callback = callback;
    }

    public static Action0 create(JsBridge.JsBridgeHandler handler, String message, JsResponseCallback callback) {
        return new HandlerCallAction(handler, message, callback);
    }

    @Override
    public void call() {
        // The callback is passed on unchanged; any reply goes through it, not through call().
        handler.handle(message, callback);
    }
}
