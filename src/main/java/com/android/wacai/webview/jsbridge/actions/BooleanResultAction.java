/*
 * Adapts a JS response callback into an RxJava Action1: each emitted value is cast to Boolean and
 * passed, with the stored callback, to JsActionRegistry.handleBooleanResult.
 */
package com.android.wacai.webview.jsbridge.actions;

import com.android.lanrovan.webview.bridge.JsResponseCallback;

import rx.functions.Action1;

final class BooleanResultAction implements Action1 {

    private final JsResponseCallback callback;

    private BooleanResultAction(final JsResponseCallback callback) {
        this.callback = callback;
    }

    public static Action1 create(final JsResponseCallback callback) {
        return new BooleanResultAction(callback);
    }

    @Override
    public void call(final Object value) {
        // The value must be a Boolean or null; any other type throws ClassCastException at this
        // cast.
        JsActionRegistry.handleBooleanResult(callback, (Boolean) value);
    }
}
