/*
 * Deferred close step built by TransformBackHandler. When run, it returns the stored message to
 * the caller as an OK result under the "data_js_call" extra and then destroys the host.
 */
package com.android.wacai.webview.jsbridge.actions;

import android.app.Activity;
import android.content.Intent;

import com.android.lanrovan.webview.WebViewContext;

import rx.functions.Action0;

final class CustomBackAction implements Action0 {
    private final String action;
    private final WebViewContext webView;

    private CustomBackAction(String action, WebViewContext webView) {
        this.action = action;
        this.webView = webView;
    }

    public static Action0 create(String action, WebViewContext webView) {
        return new CustomBackAction(action, webView);
    }

    /**
     * Uses the same result shape as CloseWithMessageHandler, so callers read one extra key on both
     * paths.
     */
    @Override
    public void call() {
        Intent intent = new Intent();
        intent.putExtra("data_js_call", action);
        webView.getHost().setResult(Activity.RESULT_OK, intent);
        webView.getHost().destroy();
    }
}
