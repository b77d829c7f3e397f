/*
 * Starts a middleware run for each subscriber of the Observable built by
 * MiddleWareManager.createObservable, beginning at the first middleware of the domain's list.
 */
package com.android.lanrovan.webview.middleware;

import com.android.lanrovan.webview.WebViewContext;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func4;

final class MiddleWareSubscription implements Observable.OnSubscribe {

    private final MiddleWareManager manager;
    private final String domain;
    private final WebViewContext context;
    private final Func4 func;

    private MiddleWareSubscription(MiddleWareManager middleWareManager, String domain, WebViewContext context, Func4 func) {
        manager = middleWareManager;
        this.domain = domain;
        this.context = context;
        this.func = func;
    }

    public static Observable.OnSubscribe create(MiddleWareManager middleWareManager, String domain, WebViewContext context, Func4 func) {
        return new MiddleWareSubscription(middleWareManager, domain, context, func);
    }

    @Override
    public void call(Object object) {
        Subscriber subscriber = (Subscriber) object;
        // The list is fetched at subscribe time, so each subscription sees the registrations
        // current then; this subscriber is the one that Next and Stop later complete.
        manager.runChain(manager.getMiddleWares(domain), 0, subscriber, context, func);
    }
}
