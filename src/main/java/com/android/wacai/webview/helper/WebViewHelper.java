/*
 * Routes a URL from a web view by scheme. http and https URLs either load in the current web view
 * or start a new WacWebViewActivity. nt URLs go through NeutronManage bundles, and any other
 * scheme goes to LegacyLinkHelper. The login-gated entry points run their task at once when the
 * SDK reports a logged-in user. Otherwise they call promptLogin and queue the same task on the web
 * view's pending task manager for RESUME, so login is checked again when the host comes back.
 * Login and logout use callbacks registered in WebViewCallbackManager when present and fall back
 * to Neutron routes otherwise.
 */
package com.android.wacai.webview.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.lanrovan.webview.PendingTaskManager;
import com.android.lanrovan.webview.WacWebViewContext;
import com.android.lanrovan.webview.WebViewHost;
import com.android.wacai.webview.WebViewHostLifeCycle;
import com.android.lanrovan.webview.app.WacWebViewActivity;
import com.android.wacai.webview.callback.WebViewCallbackManager;
import com.android.wacai.webview.middleware.compat.WvUrlParser;
import com.android.wacai.webview.vo.ResultData;
import com.lanrovan.android.nativeqs.NativeQS;
import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.neutron.router.BundleFactory;
import com.lanrovan.android.neutron.router.IBundle;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutronbridge.IBridgeCallback;
import com.lanrovan.android.neutronbridge.NeutronBridge;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.lib.link.LinkRouter;
import com.lanrovan.lib.link.compat.LegacyLinkHelper;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action2;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Static helpers that pick a target by URL scheme: load in the current web view, start a new web
 * view activity, or dispatch through Neutron or LegacyLinkHelper.
 */
public class WebViewHelper {

    /**
     * 提示登录，并在RESUME时检查：已登录则按"need_login"处理当前url（为空时用原始url）后重新加载；
     * 未登录且当前url为空则销毁宿主
     */
    public static void checkLoginOnResume(final WacWebViewContext context) {
        // The task is queued for RESUME rather than run now, so the login state is read only after
        // the host returns to the foreground.
        promptLogin(context);
        context.getWebView().pendingTaskManager().addTask(
                WebViewHostLifeCycle.RESUME,
                new PendingTaskManager.PendingTask() {
                    @Override
                    public void call() {
                        if (SdkManager.getInstance().getExtractor().isLogged()) {
                            String url = context.getWebView().getCurrentUrl();
                            if (TextUtils.isEmpty(url)) {
                                url = context.getWebView().getOriginalUrl();
                            }
                            // The reload uses the URL as returned by WvUrlParser for the
                            // "need_login" key, not the raw current or original URL.
                            url = WvUrlParser.processUrl(url, "need_login");
                            context.getWebView().loadUrl(url, null);
                        } else if (TextUtils.isEmpty(context.getWebView().getCurrentUrl())) {
                            // With no current URL the page never loaded anything, so the host is
                            // closed rather than left empty.
                            context.getHost().destroy();
                        }
                    }
                }
        );
    }

    /**
     * The same task object serves both the immediate path and the deferred RESUME path. The
     * deferred path goes through openIfLogged, which checks login again because the user may still
     * be logged out when the host resumes.
     */
    public static void openAfterLogin(WacWebViewContext context, String url, final INeutronCallBack callback) {
        PendingTaskManager.PendingTask _after_login = () -> openIfLogged(context, url, callback);
        if (SdkManager.getInstance().getExtractor().isLogged()) { // 已经登录
            _after_login.call();
        } else {
            promptLogin(context);
            context.getWebView().pendingTaskManager().addTask(WebViewHostLifeCycle.RESUME, _after_login);
        }
    }

    /**
     * If the user is still logged out but the web view has a current URL, nothing happens and
     * callback is never invoked.
     */
    static void openIfLogged(WacWebViewContext context, String url, final INeutronCallBack callback){
        if (SdkManager.getInstance().getExtractor().isLogged()) { // 已经登录
            loadOrOpen(context, url, callback);
        } else if (TextUtils.isEmpty(context.getWebView().getCurrentUrl())) {
            context.getHost().destroy();
        }
    }

    /**
     * Same flow as openAfterLogin, except that http and https URLs go through openOrRoute and open
     * a new web view activity instead of loading in place.
     */
    public static void dispatchAfterLogin(WacWebViewContext context, String url, final INeutronCallBack callback) {
        PendingTaskManager.PendingTask _after_login = () -> dispatchIfLogged(context, url, callback);
        if (SdkManager.getInstance().getExtractor().isLogged()) { // 已经登录
            _after_login.call();
        } else {
            promptLogin(context);
            context.getWebView().pendingTaskManager().addTask(WebViewHostLifeCycle.RESUME, _after_login);
        }
    }

    /**
     * Unlike openIfLogged, a user who stays logged out leaves the host running; nothing opens and
     * callback is not called.
     */
    static void dispatchIfLogged(WacWebViewContext context, String url, final INeutronCallBack callback) {
        if (SdkManager.getInstance().getExtractor().isLogged()) { // 已经登录
            openOrRoute(context, url, callback);
        }
    }

    public static void loadOrOpen(WacWebViewContext context, String url, INeutronCallBack callback) {
        if (isHttpUrl(url)) {
            context.getWebView().loadUrl(url, null);
        } else {
            WebViewHelper.openLinkWithCallback(context.getHost().getAndroidContext(), url, callback);
        }
    }

    /**
     * http and https start a separate web view activity through the host; every other scheme is
     * dispatched like loadOrOpen.
     */
    public static void openOrRoute(WacWebViewContext context, String url, INeutronCallBack callback) {
        if (isHttpUrl(url)) {
            WebViewHelper.startWebView(context.getHost(), url);
        } else {
            WebViewHelper.openLinkWithCallback(context.getHost().getAndroidContext(), url, callback);
        }
    }

    /**
     * type and url pass unchecked to NeutronBridge together with the host's Android context.
     */
    public static void callBridge(WacWebViewContext context, String type, String url, IBridgeCallback callback) {
        NeutronBridge.call(type, url, context.getHost().getAndroidContext(), callback);
    }


    /**
     * 主动登出
     */
    public static Observable<Boolean> logout(WacWebViewContext context) {
        // A registered logout callback's Observable is returned as is. The fallback Observable
        // runs doLogout2 only when something subscribes.
        if (WebViewCallbackManager.getLogoutCallback() != null) {
            return WebViewCallbackManager.getLogoutCallback().doLogout(context.getHost().getAndroidContext());
        } else {
            return Observable.create(subscriber -> doLogout2(context, subscriber));
        }
    }

    /**
     * Emits exactly one Boolean and then completes. It emits false when no handler exists for the
     * logout route or the Neutron call reports an error, and true on onDone.
     */
    static void doLogout2(WacWebViewContext context, final Subscriber subscriber) {
        if (!NeutronManage.getInstance().canHandle("nt://sdk-user/logout")) {
            Log.w("MiddleWareHelper", "failed to doLogout");
            subscriber.onNext(false);
            subscriber.onCompleted();
            return;
        }
        final IBundle bundle = BundleFactory.getInstance().createBundle("nt://sdk-user/logout", null);
        // The activity and callback must be set on the bundle before launch, because the callback
        // is the only way the subscriber gets its value.
        bundle.setActivity(context.getHost().getAndroidContext());
        bundle.setCallBack(new INeutronCallBack() {
            @Override
            public void onDone(Object token) {
                subscriber.onNext(true);
                subscriber.onCompleted();
            }

            @Override
            public void onError(Error error) {
                subscriber.onNext(false);
                subscriber.onCompleted();
            }
        });

        NeutronManage.getInstance().launch(bundle);
    }

    /**
     * 提示登录，登录返回后刷新Cookie
     */
    public static void promptLogin(WacWebViewContext context) {
        // A registered login callback takes priority. Cookies are refreshed on every onNext,
        // whatever Boolean it carries.
        if (WebViewCallbackManager.getLoginCallback() != null) {
            WebViewCallbackManager
                    .getLoginCallback()
                    .doLogin(context.getHost().getAndroidContext())
                    .subscribe(new SimpleSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean isLoginSuccess) {
                            WacCookieManager.getInstance().refreshCookie();
                        }
                    });
        } else {
            if (!openLinkWithCallback(context.getHost().getAndroidContext(), "nt://sdk-user/login", new INeutronCallBack() {
                @Override
                public void onDone(Object token) {
                    // Only onDone refreshes cookies; onError does nothing.
                    WacCookieManager.getInstance().refreshCookie();
                }

                @Override
                public void onError(Error error) {

                }
            })) {
                openLink(context.getHost().getAndroidContext(), "lanrovan://login");
            }
        }
    }

    /**
     * Dispatches like openLinkWithCallback with a callback that ignores both outcomes, and returns
     * the same dispatched flag.
     */
    public static boolean openLink(Activity activity, String url) {
        return openLinkWithCallback(activity, url, new INeutronCallBack() {
            @Override
            public void onDone(Object token) {

            }

            @Override
            public void onError(Error error) {

            }
        });
    }

    /**
     * Returns true only if the link was dispatched: nt URLs need a Neutron handler and a
     * successful open, and other URLs need LegacyLinkHelper.routeAndStart to return zero or more.
     */
    public static boolean openLinkWithCallback(Activity activity, String url, INeutronCallBack callback) {
        boolean isOpen = false;
        // isNeutronUrl returns false for an empty url, so an empty string goes to the legacy
        // branch.
        if (isNeutronUrl(url)) {
            if (NeutronManage.getInstance().canHandle(url)) {
                IBundle bundle = BundleFactory.getInstance().createBundle(url, null);
                // The bundle content is the URL's encoded, still percent-escaped query string,
                // parsed by NativeQS and turned back into a string.
                bundle.setContent(NativeQS.parse(bundle.getURL().getEncodedQuery()).toString());
                bundle.setActivity(activity);
                bundle.setCallBack(callback);
                isOpen = NeutronManage.getInstance().open(bundle);
            }
        } else {
            if (LegacyLinkHelper.routeAndStart(activity, url, null) >= 0) {
                isOpen = true;
            }
        }
        return isOpen;
    }

    /**
     * Always opens a new WacWebViewActivity through the host, with no POST body.
     */
    public static void startWebView(WebViewHost host, String url) {
        Intent i = createWebViewIntent(host.getAndroidContext(), url);
        host.startActivity(i);
    }

    public static void openForResult(Activity activity, String url, Action2<Integer, Bundle> action) {
        // Only http, https and nt URLs are handled; for any other scheme nothing starts and action
        // is never called.
        if (isHttpUrl(url)) {
            RxActivityResult
                    .on(activity)
                    .startIntent(createWebViewIntent(activity, url))
                    .subscribe(new SimpleSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            // The raw SimpleSubscriber delivers Object, so the value is cast to
                            // Result before its code and extras are read.
                            onResult((Result) o);
                        }

                        public void onResult(Result<?> result) {
                            // When the returned Intent or its extras is null, action still gets
                            // the result code, with null extras.
                            if (result.data() != null && result.data().getExtras() != null) {
                                action.call(result.resultCode(), result.data().getExtras());
                            } else {
                                action.call(result.resultCode(), null);
                            }
                        }
                    });
        } else if (isNeutronUrl(url)) {
            final IBundle bundle = BundleFactory.getInstance().createBundle(url, null);
            bundle.setActivity(activity);
            bundle.setCallBack(new INeutronCallBack() {
                @Override
                public void onDone(Object o) {
                    handleResult((ResultData) o);
                }

                public void handleResult(ResultData result) {
                    // A null action is skipped, and a null ResultData is reported as code 0 with
                    // null extras.
                    if (action != null) {
                        if (result != null) {
                            action.call(result.resultCode, result.data.getExtras());
                        } else {
                            action.call(0, null);
                        }
                    }
                }

                @Override
                public void onError(Error error) {
                    // An error is reported to action as code 0 with null extras before it is
                    // logged.
                    action.call(0, null);
                    Log.e("MiddleWareHelper", "startNeutronForResult failed:", error);
                }
            });
            NeutronManage.getInstance().launch(bundle);
        }
    }

    public static Intent createPostIntent(Context context, String url, byte[] post) {
        Intent i = new Intent(context, WacWebViewActivity.class);
        i.putExtra("from_url", url);
        // With a null body no "post_data" extra is added at all, so its presence alone tells the
        // two kinds of intent apart.
        if (post != null) {
            i.putExtra("post_data", post);
        }
        return i;
    }

    public static Intent createWebViewIntent(Context context, String url) {
        return createPostIntent(context, url, null);
    }

    public static boolean isHttpUrl(String uri) {
        Uri u = Uri.parse(uri);
        String scheme = u.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    public static boolean isNeutronUrl(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri u = Uri.parse(uri);
        String scheme = u.getScheme();
        return "nt".equals(scheme);
    }

    public static boolean isFileUrl(String uri) {
        // Null or empty input, or a URL with no scheme, gives false; the scheme must be exactly
        // "file".
        boolean isFile = false;
        if (!TextUtils.isEmpty(uri)) {
            Uri u = Uri.parse(uri);
            if (u != null) {
                String scheme = u.getScheme();
                if (scheme != null) {
                    isFile = "file".equals(scheme);
                }
            }
        }
        return isFile;
    }

    public static boolean canOpenUrl(String uri) {
        // nt URLs are checked against Neutron's routes; everything else goes to LinkRouter.
        return isNeutronUrl(uri) ? NeutronManage.getInstance().canHandle(uri) : LinkRouter.canHandle(uri);
    }
}
