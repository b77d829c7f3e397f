/*
 * Wraps a WebViewContext as an RxJava Func0 whose call returns whatever
 * JsActionRegistry.getContextValue yields for the stored context. Instances come only from create,
 * because the constructor is private.
 */
package com.android.wacai.webview.jsbridge.actions;

import com.android.lanrovan.webview.WebViewContext;

import rx.functions.Func0;

final class ContextValueFunc implements Func0 {

    private final WebViewContext context;

    private ContextValueFunc(final WebViewContext context) {
        this.context = context;
    }

    public static Func0 create(final WebViewContext context) {
        return new ContextValueFunc(context);
    }

    @Override
    public Object call() {
        return JsActionRegistry.getContextValue(context);
    }
}
