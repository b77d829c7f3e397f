/*
 * Carries a pending bridge reply across an asynchronous token refresh: finish answers the page
 * with the result code as JSON, so code 0 gives {"code":0}. The error string is not forwarded, and
 * nothing is sent if the host was destroyed in the meantime.
 */
package com.android.wacai.webview.jsbridge.actions;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.lanrovan.lib.common.sdk.HostInfoUpdater2;

final class TokenRefreshListener implements HostInfoUpdater2.RefreshTokenListener {
    private final WebViewContext webView;
    private final JsResponseCallback callback;

    private TokenRefreshListener(WebViewContext webView, JsResponseCallback callback) {
        this.webView = webView;
        this.callback = callback;
    }

    public static HostInfoUpdater2.RefreshTokenListener create(
            WebViewContext webView, JsResponseCallback callback) {
        return new TokenRefreshListener(webView, callback);
    }

    @Override public void finish(int code, String error) {
        if (webView.getHost().isDestroyed()) {
            return;
        }
        StringBuilder data = new StringBuilder();
        data.append("{\"code\":").append(code).append("}");
        callback.callback(data.toString());
    }
}
