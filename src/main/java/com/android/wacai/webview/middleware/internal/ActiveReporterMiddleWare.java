/*
 * Reports the WebView's lifecycle state to the page's JavaScript. onActive and onDeActive each
 * subscribe to the context's lifecycle stream. A true emission calls the JS handler
 * onWebViewActive and a false one calls onWebViewDeActive, each with an empty payload. Every
 * subscription is registered with WebViewSubscriptionProvider under its context, and
 * onWebViewDestroy cancels them there. The map keeps only the latest activation subscription per
 * context, so a repeated activation cancels the earlier one.
 */
package com.android.wacai.webview.middleware.internal;

import com.android.lanrovan.webview.WacWebViewContext;
import com.android.wacai.webview.helper.SimpleSubscriber;
import com.android.lanrovan.webview.middleware.IOnWebViewActive;
import com.android.lanrovan.webview.middleware.IOnWebViewDeActive;
import com.android.lanrovan.webview.middleware.IOnWebViewDestroy;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;
import com.android.lanrovan.webview.middleware.WebViewSubscriptionProvider;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * ActiveReporter负责汇报当前Webview的状态，会通知到js层面上，约定前端可能需要onWebViewActive/onWebViewDeActive这两个方法来做配合，然后
 * 在对应的时机实现对应的逻辑
 */
public class ActiveReporterMiddleWare implements IOnWebViewActive, IOnWebViewDeActive, IOnWebViewDestroy {
    /**
     * Holds the latest activation subscription per context. An entry is removed only in
     * onWebViewDestroy, so the map keeps a reference to each context until then.
     */
    private final Map<WacWebViewContext, Subscription> activeSubscriptions = new HashMap<WacWebViewContext, Subscription>();

    /**
     * Each activation replaces the previous activation subscription of the same context; the
     * current one stays alive until onWebViewDestroy cancels it.
     */
    @Override
    public void onActive(final WacWebViewContext context, Stop stop, Next next) {
        // 订阅交给WebViewSubscriptionProvider管理，WebView销毁时统一取消
        Subscription subscription = context.getLifecycleObservable().observe(context).b(AndroidSchedulers.mainThread()).a(AndroidSchedulers.mainThread())
                .b(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object isActive) {
                        // Emissions are cast to Boolean, so the stream must emit Booleans. Any
                        // other type fails with ClassCastException, and a null fails when it is
                        // unboxed in reportActive.
                        reportActive((Boolean) isActive);
                    }

                    /**
                     * 汇报当前Active状态
                     */
                    public void reportActive(Boolean isActive) {
                        if (isActive) {
                            context.getWebView().getJsBridge().callHandler("onWebViewActive", "");
                        }
                    }
                });
        // put returns the subscription this context held before; cancelling it leaves one
        // activation listener per context to fire onWebViewActive.
        Subscription previous = activeSubscriptions.put(context, subscription);
        if (previous != null) {
            previous.unsubscribe();
        }
        WebViewSubscriptionProvider.getInstance().addSubscription(context, subscription);
        next.next();
    }

    @Override
    public void onWebViewDestroy(WacWebViewContext context, Stop stop) {
        // Removing the entry drops the map's reference to the context. The provider call then
        // cancels every subscription registered for it, which includes those made by both onActive
        // and onDeActive.
        activeSubscriptions.remove(context);
        WebViewSubscriptionProvider.getInstance().unsubscribeAll(context);
    }

    @Override
    public void onDeActive(final WacWebViewContext context, Stop stop, Next next) {
        // 订阅交给WebViewSubscriptionProvider管理，WebView销毁时统一取消

        Subscription subscription = context.getLifecycleObservable()
                .observe(context)
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object isActive) {
                        // This listens to the same stream as onActive, but only false values reach
                        // the JS handler here.
                        reportDeActive((Boolean) isActive);
                    }

                    /**
                     * 汇报当前DeActive 状态
                     */
                    public void reportDeActive(Boolean isActive) {
                        if (!isActive) {
                            context.getWebView().getJsBridge().callHandler("onWebViewDeActive", "");
                        }

                    }
                });
        // Unlike onActive, no map entry is kept here, so this subscription is cancelled only
        // through the provider on destroy.
        WebViewSubscriptionProvider.getInstance().addSubscription(context, subscription);
        next.next();
    }
}
