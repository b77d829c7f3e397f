/*
 * Wraps a WebViewContext as an RxJava Action0 so that, when invoked, it runs
 * JsActionRegistry.runInContext with that stored context. The private constructor means create is
 * the only way to build one.
 */
package com.android.wacai.webview.jsbridge.actions;

import com.android.lanrovan.webview.WebViewContext;

import rx.functions.Action0;

final class ContextActionRunner implements Action0 {

    private final WebViewContext context;

    private ContextActionRunner(final WebViewContext context) {

        this.context = context;
    }

    public static Action0 create(final WebViewContext context) {

        return new ContextActionRunner(context);
    }

    @Override
    public void call() {

        JsActionRegistry.runInContext(context);
    }
}
