/*
 * RxJava OnSubscribe that runs MiddlewareHelper.logoutViaNeutron with the stored web view for each
 * subscriber. The Boolean values and the termination the subscriber sees come entirely from that
 * helper.
 */
package com.android.lanrovan.webview.helper;

import com.android.lanrovan.webview.WebViewContext;

import rx.Observable;
import rx.Subscriber;

final class WebViewSubscribe implements Observable.OnSubscribe<Boolean> {

    private final WebViewContext webView;

    private WebViewSubscribe(WebViewContext webView) {
        this.webView = webView;
    }

    public static Observable.OnSubscribe<Boolean> create(WebViewContext webView) {
        return new WebViewSubscribe(webView);
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        // RxJava calls this once per subscription, so subscribing twice starts the logout path
        // twice.
        MiddlewareHelper.logoutViaNeutron(webView, subscriber);
    }
}
