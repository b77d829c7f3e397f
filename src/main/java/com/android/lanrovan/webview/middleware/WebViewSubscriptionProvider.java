/*
 * A lazily created singleton holds Rx subscriptions per web view context, each keyed by the page
 * URL current when it was added. Adding a subscription for a URL that already has one unsubscribes
 * the old one first. unsubscribeAll cancels and drops everything held for a context.
 */
package com.android.lanrovan.webview.middleware;

import android.support.v4.util.ArrayMap;

import com.android.lanrovan.webview.WacWebViewContext;

import java.util.Collection;

import rx.Subscription;

/**
 * 订阅管理
 */
public class WebViewSubscriptionProvider {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile WebViewSubscriptionProvider instance;

    //管理所有的订阅
    private ArrayMap<WacWebViewContext, ArrayMap<String, Subscription>> subscriptions = new ArrayMap<>();

    public static WebViewSubscriptionProvider getInstance() {
        if (instance == null) {
            synchronized (WebViewSubscriptionProvider.class) {
                if (instance == null) {
                    instance = new WebViewSubscriptionProvider();
                }
            }
        }
        return instance;
    }

    private WebViewSubscriptionProvider() {

    }

    /**
     * If a context has two adds with the same current URL, the first is unsubscribed and only the
     * second stays. A different URL adds a second entry.
     */
    public void addSubscription(WacWebViewContext context, Subscription subscription) {
        ArrayMap<String, Subscription> map = subscriptions.get(context);
        if (map == null) {
            map = new ArrayMap<>();
        }

        Subscription s = map.get(context.getWebView().getCurrentUrl());
        if (s != null) {
            s.unsubscribe();
        }

        map.put(context.getWebView().getCurrentUrl(), subscription);
        // Stores the map back, which is needed when a new map was just created for this context.
        subscriptions.put(context, map);
    }

    //取消所有的订阅
    public void unsubscribeAll(WacWebViewContext context) {
        // The remove drops the context's entry even when its map is empty, so nothing is kept for
        // it afterwards.
        ArrayMap<String, Subscription> map = subscriptions.remove(context);
        if (map == null || map.isEmpty()) {
            return;
        }
        Collection<Subscription> list = map.values();

        for (Subscription subscription : list) {
            subscription.unsubscribe();
        }
    }
}
