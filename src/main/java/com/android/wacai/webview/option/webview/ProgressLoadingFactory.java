/*
 * Default LoadingFactory that hands out centred ProgressLoadingView instances and keeps, per
 * WebViewHost, the subscription list their delayed show timers are added to, so those timers can
 * be cancelled when the WebView is destroyed.
 */
package com.android.wacai.webview.option.webview;

import android.support.v4.util.ArrayMap;

import com.android.lanrovan.webview.ILoadingView;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.WebViewHost;

import java.util.Map;

import rx.internal.util.SubscriptionList;

public class ProgressLoadingFactory implements LoadingFactory {

    private Map<WebViewHost, SubscriptionList> loadingSubscriptions = new ArrayMap<>();

    @Override
    public ILoadingView progressView(WebViewContext webView) {
        SubscriptionList subscriptions = new SubscriptionList();
        // A second view for the same host overwrites the map entry, so onDestroy reaches the
        // newest list for that host.
        loadingSubscriptions.put(webView.getWebViewHost(), subscriptions);
        return new ProgressLoadingView(this, subscriptions);
    }

    @Override
    public ILoadingView.Style style() {
        return ILoadingView.Style.CENTER;
    }

    @Override
    public void onDestroy(WebViewContext webView) {
        if (webView == null) {
            return;
        }
        WebViewHost webViewHost = webView.getWebViewHost();
        if (webViewHost == null) {
            return;
        }
        SubscriptionList subscriptions = loadingSubscriptions.get(webViewHost);
        // Unsubscribing cancels any pending 500 ms show timer; the entry is removed even when the
        // list was already unsubscribed.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        loadingSubscriptions.remove(webViewHost);

    }
}
