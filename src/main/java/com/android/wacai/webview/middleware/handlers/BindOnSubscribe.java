/*
 * Adapts network binding to an RxJava Observable. Each subscription passes the stored context and
 * the new subscriber to the owner's bindNetwork, so every subscriber triggers its own bind.
 */
package com.android.wacai.webview.middleware.handlers;

import com.android.lanrovan.webview.WebViewContext;

import rx.Observable;
import rx.Subscriber;

final class BindOnSubscribe implements Observable.OnSubscribe {

    private final NetworkMiddleWare owner;
    private final WebViewContext webView;

    private BindOnSubscribe(NetworkMiddleWare owner, WebViewContext webView) {
        this.owner = owner;
        this.webView = webView;
    }

    public static Observable.OnSubscribe create(NetworkMiddleWare owner, WebViewContext webView) {
        return new BindOnSubscribe(owner, webView);
    }

    @Override
    public void call(Object o) {
        // The unchecked cast requires the observable to emit Boolean values.
        owner.bindNetwork(webView, (Subscriber<Boolean>) o);
    }
}
