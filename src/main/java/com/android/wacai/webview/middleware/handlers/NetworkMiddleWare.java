/*
 * Runs a token check each time the web view becomes active and holds the middleware chain until
 * the check ends. fetchUserInfo asks the nt user route for the token expiry and emits whether a
 * refresh is needed. flatMap then either calls refreshToken or passes true along, and
 * onErrorReturn turns any failure into true, so the final action resets inProgress and calls next.
 * The subscription is kept so that destroying the web view can cancel a check in flight.
 */
package com.android.wacai.webview.middleware.handlers;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.helper.MiddlewareHelper;
import com.android.lanrovan.webview.helper.OnNextSubscriber;
import com.android.lanrovan.webview.helper.SessionCookieManager;
import com.android.lanrovan.webview.middleware.IOnWebViewActive;
import com.android.lanrovan.webview.middleware.IOnWebViewDestroy;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;
import com.android.wacai.webview.utils.TimeSyncManager;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.NeutronError;
import com.lanrovan.lib.common.assist.DebugLog;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Checks the login token when the web view becomes active and refreshes it when it is about to expire.
 */
public class NetworkMiddleWare implements IOnWebViewActive, IOnWebViewDestroy {

    /**
     * Subscription of the latest check; it is unsubscribed and cleared when the web view is
     * destroyed.
     */
    private Subscription subscription;
    /**
     * Set for the duration of one check. While it is set, further onActive calls go straight to
     * next instead of starting a second check.
     */
    AtomicBoolean inProgress = new AtomicBoolean(false);

    @Override
    public void onActive(final WebViewContext webViewContext, Stop stop, final Next next) {
        checkToken(webViewContext, next);
    }

    @Override
    public void onWebViewDestroy(WebViewContext webViewContext, Stop stop) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
            inProgress.set(false);
        }
    }


    private void checkToken(final WebViewContext webViewContext, final Next next) {
        // A logged-out user has no token to check, so the chain continues at once.
        if (inProgress.get() || !SdkManager.getInstance().getExtractor().isLogged()) {
            next.next();
            return;
        }

        inProgress.set(true);

        // Here next is deferred to the final action, so the chain waits on the neutron callbacks
        // and on the time sync.
        subscription = fetchUserInfo(webViewContext)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean refresh) {
                        return refresh ? refreshToken(webViewContext) : Observable.just(true);
                    }
                })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return true;
                    }
                }).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        inProgress.set(false);
                        next.next();
                    }
                });
    }

    private Observable<Boolean> fetchUserInfo(final WebViewContext webViewContext) {
        // If the route is not registered, the result is false (no refresh) rather than an error.
        if (!MiddlewareHelper.isNativeRoute("nt://sdk-user/getuserinfo")) {
            DebugLog.warn("TokenCheckMiddleWare", "failed to getUserInfo from neutron.");
            return Observable.just(false);
        }

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                MiddlewareHelper.dispatchUrl(webViewContext, "nt://sdk-user/getuserinfo", new INeutronCallBack() {
                    @Override
                    public void onDone(String neturonResponse) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(neturonResponse);
                        } catch (JSONException e) {
                            // An unparsable response is treated as needing no refresh.
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                            return;
                        }

                        final long expire = jsonObject.optLong("tokenExpire");
                        long current = System.currentTimeMillis();
                        final long daySpace = 24 * 3600 * 1000L;
                        // Example: a tokenExpire of 200,000,000 ms gives a threshold of
                        // 113,600,000, and a local time of 150,000,000 is past it, so the token
                        // counts as near expiry. An absent tokenExpire reads as 0, which gives a
                        // negative threshold, so any positive clock marks it near expiry.
                        final long expireThreshold = expire - daySpace;

                        boolean nearExpire = current > expireThreshold;
                        if (!nearExpire) {
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                            return;
                        }

                        // The local clock only starts this step. The refresh decision is made
                        // against the time from TimeSyncManager, so a device clock set ahead
                        // cannot force a refresh by itself.
                        TimeSyncManager.getInstance().getTime().subscribe(new OnNextSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleResult((Long) o);
                            }

                            public void handleResult(Long aLong) {
                                boolean shouldRefresh = aLong > expireThreshold;
                                subscriber.onNext(shouldRefresh);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed time sync means no refresh.
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                        });
                    }

                    @Override
                    public void onError(NeutronError neturonError) {
                        // A neutron error goes to onError, where onErrorReturn in checkToken turns
                        // it into true.
                        subscriber.onError(neturonError);
                    }
                });
            }
        });
    }

    private Observable<Boolean> refreshToken(final WebViewContext webViewContext) {
        if (!MiddlewareHelper.isNativeRoute("nt://sdk-user/refreshtoken")) {
            DebugLog.warn("TokenCheckMiddleWare", "failed to doRefreshToken");
            return Observable.just(false);
        }

        // The refresh dispatch starts on RxJava's io scheduler rather than on the thread that
        // subscribed.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                doRefreshToken(webViewContext, subscriber);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static void doRefreshToken(WebViewContext webViewContext,
            final Subscriber<? super Boolean> subscriber) {

        MiddlewareHelper.dispatchUrl(webViewContext,
                "nt://sdk-user/refreshtoken",
                new INeutronCallBack() {
                    @Override
                    public void onDone(String neturonResponse) {
                        // Login cookies are synced before true is emitted, so the chain resumes
                        // only after the sync call returns.
                        SessionCookieManager.getInstance().syncLoginCookies();
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(NeutronError neturonError) {
                        subscriber.onError(neturonError);
                    }


                });

    }
}
