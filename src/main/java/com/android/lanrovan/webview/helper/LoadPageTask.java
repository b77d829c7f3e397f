/*
 * Pending task that captures a web view context, a URL and a router callback when it is created.
 * When call() runs, it passes all three to MiddlewareHelper.loadUrlIfLoggedIn.
 */
package com.android.lanrovan.webview.helper;

import com.android.lanrovan.webview.PendingTaskManager;
import com.android.lanrovan.webview.WebViewContext;
import com.lanrovan.android.neutron.router.INeutronCallBack;

final class LoadPageTask implements PendingTaskManager.PendingTask {
    private final WebViewContext webView;
    private final String url;
    private final INeutronCallBack callback;

    private LoadPageTask(WebViewContext webView, String url, INeutronCallBack callback) {
        this.webView = webView;
        this.url = url;
        this.callback = callback;
    }

    /**
     * The static factory returns the PendingTask interface type, so callers never depend on this
     * package-private class.
     */
    public static PendingTaskManager.PendingTask create(WebViewContext webView, String url, INeutronCallBack callback) {
        return new LoadPageTask(webView, url, callback);
    }

    @Override
    public void call() {
        // Delegates on every call(), so invoking the same task twice performs the load twice.
        MiddlewareHelper.loadUrlIfLoggedIn(webView, url, callback);
    }
}
