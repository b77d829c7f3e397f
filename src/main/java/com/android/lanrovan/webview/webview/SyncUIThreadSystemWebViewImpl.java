/*
 * Variant of the system WebView that routes script evaluation and both URL-loading methods through
 * MainThreadRunner, so callers on any thread reach the WebView on the main thread. Each override
 * only wraps the matching superclass call in a lambda.
 */
package com.android.lanrovan.webview.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;

import com.android.lanrovan.webview.helper.MainThreadRunner;

import java.util.Map;

/**
 * 描述: js loadUrl 保证在主线程中调取
 **/
public final class SyncUIThreadSystemWebViewImpl extends SystemWebViewImpl {

    public SyncUIThreadSystemWebViewImpl(Context context) {
        super(context);
    }

    public SyncUIThreadSystemWebViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncUIThreadSystemWebViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void evalJavascript(String js, ValueCallback<String> callback) {
        // Whether this runs at once or later depends on MainThreadRunner; the callback is passed
        // to the superclass unchanged.
        MainThreadRunner.runOnMainThread(() -> super.evalJavascript(js, callback));
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        MainThreadRunner.runOnMainThread(() -> super.loadUrl(url, headers));
    }

    @Override
    public void simpleLoadUrl(String url, Map<String, String> headers) {
        MainThreadRunner.runOnMainThread(() -> super.simpleLoadUrl(url, headers));
    }
}
