/*
 * Watches connectivity broadcasts for each WebView and tells its page when the network type
 * changes. Creation registers one receiver per WebView. Each broadcast classifies the network as
 * wifi, mobile or none. A change from the type last recorded for that WebView schedules a notice
 * one second later, sent through the bridge only if the bridge check passes. Destruction
 * unregisters the receiver and cancels that WebView's pending notice.
 */
package com.android.wacai.webview.middleware.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.helper.OnNextSubscriber;
import com.android.lanrovan.webview.middleware.IOnWebViewCreate;
import com.android.lanrovan.webview.middleware.IOnWebViewDestroy;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 网络状态检查
 */
public class NetworkStatusMiddleware implements IOnWebViewCreate, IOnWebViewDestroy {

    /**
     * The most recent type seen by any WebView; each WebView reports a change when the type
     * differs from the last one it saw itself.
     */
    private String lastNetworkType;
    private Subscription networkSubscription;
    /**
     * Weakly keyed, so entries can drop out once a context is no longer otherwise reachable.
     */
    private final Map<WebViewContext, String> lastNetworkTypes = new WeakHashMap<>();
    private final Map<WebViewContext, Subscription> networkSubscriptions = new WeakHashMap<>();

    /**
     * Destroy finds a receiver by comparing each reference's target with the destroyed context.
     */
    private Map<WeakReference<WebViewContext>, BroadcastReceiver> receivers = new HashMap<>();

    @Override
    public void onWebViewCreate(final WebViewContext webViewContext, Stop stop, Next next) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateNetworkState(webViewContext);
            }
        };
        receivers.put(new WeakReference<>(webViewContext), receiver);
        // Registered on the host's context; destroy unregisters through the same host context.
        webViewContext.getHost().getAndroidContext().registerReceiver(receiver, filter);
        next.next();
    }

    @VisibleForTesting
    public void updateNetworkState(final WebViewContext webViewContext) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)
                webViewContext.getHost().getAndroidContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        final NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        final String networkType;
        // Wi-Fi wins when both are connected; when neither is connected the type is none.
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            networkType = "wifi";
        } else if (mobileNetwork != null && mobileNetwork.isConnected()) {
            networkType = "mobile";
        } else {
            networkType = "none";
        }
        // The first broadcast for a WebView always counts as a change, since no type is stored
        // yet. A repeat of the same type does nothing.
        if (!TextUtils.equals(networkType, lastNetworkTypes.get(webViewContext))) {
            lastNetworkTypes.put(webViewContext, networkType);
            lastNetworkType = networkType;
            // Cancels this WebView's pending notification, so rapid changes deliver only the latest type.
            Subscription pending = networkSubscriptions.get(webViewContext);
            if (pending != null) {
                pending.unsubscribe();
            }
            // 一秒后确认 bridge 可用，再通知页面网络变化
            networkSubscription = Observable.timer(1L, TimeUnit.SECONDS)
                    .flatMap(new Func1<Long, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Long time) {
                            // The bridge check runs on the main thread, and its result is observed
                            // there too before the page is called.
                            return webViewContext.getScriptLoader().checkInjected(webViewContext)
                                    .subscribeOn(AndroidSchedulers.mainThread());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OnNextSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            handleNetworkStatus(aBoolean);
                        }

                        void handleNetworkStatus(Boolean aBoolean) {
                            // A false check drops this notice without a retry, while the stored
                            // type already reflects the change.
                            if (aBoolean) {
                                webViewContext.getWebView().getJsBridge().callHandler("onNetStatChange", networkType);
                            }
                        }
                    });
            // Kept so that a later change or destroy can cancel it. networkSubscription holds only
            // the newest subscription across all WebViews.
            networkSubscriptions.put(webViewContext, networkSubscription);
        }
    }

    @Override
    public void onWebViewDestroy(WebViewContext viewContext, Stop stop) {
        // Cleared references are skipped. The matching entry is removed after the loop, and
        // remove(null) does nothing when no entry matched.
        WeakReference<WebViewContext> found = null;
        for (WeakReference<WebViewContext> weakRef : receivers.keySet()) {
            if (weakRef.get() == null) {
                continue;
            }
            if (weakRef.get() == viewContext) {
                found = weakRef;
                BroadcastReceiver receiver = receivers.get(weakRef);
                if (receiver != null) {
                    viewContext.getHost().getAndroidContext().unregisterReceiver(receiver);
                }
                break;
            }
        }
        receivers.remove(found);
        // Only the destroyed WebView's pending notification is cancelled.
        lastNetworkTypes.remove(viewContext);
        Subscription pending = networkSubscriptions.remove(viewContext);
        if (pending != null) {
            pending.unsubscribe();
            // The shared field is cleared only when it points to this WebView's subscription.
            if (pending == networkSubscription) {
                networkSubscription = null;
            }
        }
    }
}
