/*
 * Decides how a requested URL is opened: loaded into the current web view, started as a new
 * WacWebViewActivity, or dispatched to a native route through the Neutron bridge or the legacy
 * link router. Login-gated variants check SdkManager's logged-in flag. When that flag is false,
 * they start login and queue a task on the web view's PendingTaskManager to run at the next
 * RESUME. Cookies are re-synced through SessionCookieManager when login reports success. The only
 * state is the static matcher list, which isHandledByMiddleware fills lazily.
 */
package com.android.lanrovan.webview.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.lanrovan.webview.LifecycleState;
import com.android.lanrovan.webview.PendingTaskManager;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.WebViewHost;
import com.android.lanrovan.webview.app.WacWebViewActivity;
import com.android.lanrovan.webview.app.WacWebViewFragment;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.android.lanrovan.webview.callback.WebViewCallbacks;
import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.neutron.internal.NeutronActivityFactory;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.NeutronError;
import com.lanrovan.android.neutronbridge.NeutronBridge;
import com.lanrovan.android.neutronbridge.NeutronRouteChecker;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.lib.link.LinkRouter;
import com.lanrovan.lib.link.compat.LegacyLinkHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MiddlewareHelper {
    /**
     * Matchers for URLs that must load in the current web view whatever their scheme. The list is
     * filled on first use with one MiddlewareUriFilter.
     */
    private static List<Func1<Uri, Boolean>> nativeUrlMatchers = new ArrayList<>();

    /**
     * Starts login at once, then queues a RESUME task. If logged in by then, the task reloads the
     * current URL, or the original URL when none is current, with need_login removed. If not
     * logged in and no page is loaded, it destroys the host.
     */
    public static void registerResumeHandler(final WebViewContext context) {
        doLogin(context);
        PendingTaskManager.PendingTask task;
        task = new PendingTaskManager.PendingTask() {
            @Override
            public void call() {
                if (SdkManager.getInstance().getExtractor().isLogged()) {
                    String url = context.getWebView().getCurrentUrl();
                    if (TextUtils.isEmpty(url)) {
                        url = context.getWebView().getOriginalUrl();
                    }
                    url = com.android.wacai.webview.middleware.common.UrlUtils.removeQueryParam(url, "need_login");
                    context.getWebView().loadUrl(url, null);
                } else if (TextUtils.isEmpty(context.getWebView().getCurrentUrl())) {
                    context.getHost().destroy();
                }
            }
        };

        context.getWebView().pendingTaskManager().addTask(LifecycleState.RESUME, task);
    }

    /**
     * Runs the LoadPageTask now when logged in; otherwise it starts login and defers the same task
     * to the next RESUME.
     */
    public static void openUrlRequiringLogin(WebViewContext context, String url, INeutronCallBack callback) {
        PendingTaskManager.PendingTask task = LoadPageTask.create(context, url, callback);
        if (SdkManager.getInstance().getExtractor().isLogged()) {
            task.call();
        } else {
            doLogin(context);
            context.getWebView().pendingTaskManager().addTask(LifecycleState.RESUME, task);
        }
    }

    /**
     * Opens the URL in place when logged in. When not logged in and the web view has no current
     * URL, it destroys the host instead.
     */
    static void loadUrlIfLoggedIn(WebViewContext context, String url, INeutronCallBack callback) {
        if (SdkManager.getInstance().getExtractor().isLogged()) {
            openUrl(context, url, callback);
        } else if (TextUtils.isEmpty(context.getWebView().getCurrentUrl())) {
            context.getHost().destroy();
        }
    }

    public static void openUrlAfterLogin(WebViewContext context, String url, INeutronCallBack callback) {
        PendingTaskManager.PendingTask task = ReloadPageTask.create(context, url, callback);
        if (SdkManager.getInstance().getExtractor().isLogged()) {
            task.call();
        } else {
            doLogin(context);
            context.getWebView().pendingTaskManager().addTask(LifecycleState.RESUME, task);
        }
    }

    /**
     * Does nothing when logged out; otherwise it behaves exactly like openUrlInNewPage.
     */
    static void openUrlIfLoggedIn(WebViewContext context, String url, INeutronCallBack callback) {
        if (SdkManager.getInstance().getExtractor().isLogged()) {
            openUrlInNewPage(context, url, callback);
        }
    }

    public static void openUrl(WebViewContext context, String url, INeutronCallBack neutronCallBack) {
        if (isHttpUrl(url) && !isNativeRoute(url) || isHandledByMiddleware(url)) {
            context.getWebView().loadUrl(url, null);
        } else {
            dispatchUrl(context, url, neutronCallBack);
        }
    }

    public static boolean isHandledByMiddleware(String url) {
        // Registration is done under the class lock so that two first callers do not both add the
        // filter; the matching loop below runs outside the lock.
        synchronized (MiddlewareHelper.class) {
            if (nativeUrlMatchers.isEmpty()) {
                registerMiddlewares();
            }
        }
        // Any exception thrown while parsing the URL or inside a matcher counts as not handled.
        try {
            Uri uri = Uri.parse(url);
            for (Func1<Uri, Boolean> func : nativeUrlMatchers) {
                if (func.call(uri)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    private static void registerMiddlewares() {
        if (nativeUrlMatchers.isEmpty()) {
            nativeUrlMatchers.add(MiddlewareUriFilter.getInstance());
        }
    }

    /**
     * Unlike openUrl, an http(s) URL here opens a new WacWebViewActivity, and middleware matchers
     * are not consulted.
     */
    public static void openUrlInNewPage(WebViewContext context, String url, INeutronCallBack neutronCallBack) {
        if (isHttpUrl(url) && !isNativeRoute(url)) {
            startWebActivity(context.getHost(), url);
        } else {
            dispatchUrl(context, url, neutronCallBack);
        }
    }

    /**
     * A registered logout callback takes priority; otherwise the Observable is built from
     * WebViewSubscribe.
     */
    public static Observable<Boolean> doLogout(WebViewContext context) {
        if (WebViewCallbacks.getLogoutCallback() != null) {
            return WebViewCallbacks.getLogoutCallback().doLogout(context.getHost().getAndroidContext());
        }
        return Observable.create(WebViewSubscribe.create(context));
    }

    /**
     * Emits exactly one value and then completes. The value is false when no native logout route
     * exists or the route reports an error, and true when the route reports done.
     */
    static void logoutViaNeutron(WebViewContext context, final Subscriber<? super Boolean> subscriber) {
        if (!isNativeRoute("nt://sdk-user/logout")) {
            Log.w("MiddleWareHelper", "failed to doLogout");
            subscriber.onNext(false);
            subscriber.onCompleted();
            return;
        }
        dispatchUrl(context, "nt://sdk-user/logout", new INeutronCallBack() {
            @Override
            public void onDone(String s) {
                subscriber.onNext(true);
                subscriber.onCompleted();
            }

            @Override
            public void onError(NeutronError neutronError) {
                subscriber.onNext(false);
                subscriber.onCompleted();
            }
        });
    }

    public static void doLogin(WebViewContext context) {
        if (WebViewCallbacks.getLoginCallback() != null) {
            WebViewCallbacks.getLoginCallback().doLogin(context.getHost().getAndroidContext()).subscribe(new OnNextSubscriber(){
                @Override
                public void onNext(Object o) {
                    this.handleLogin((Boolean) o);
                }

                public void handleLogin(Boolean isLogin) {
                    SessionCookieManager.getInstance().syncLoginCookies();
                }
            });
        } else if (!dispatchUrl(context, "nt://sdk-user/login", new INeutronCallBack() {
            @Override
            public void onDone(String s) {
                SessionCookieManager.getInstance().syncLoginCookies();
            }

            @Override
            public void onError(NeutronError neutronError) {

            }
        })) {
            tryOpenNeutron(context, "app://login");
        }
    }

    public static boolean tryOpenNeutron(WebViewContext context, String url) {
        return MiddlewareHelper.dispatchUrl(context, url, new INeutronCallBack() {
            @Override
            public void onDone(String s) {
            }

            @Override
            public void onError(NeutronError neutronError) {

            }
        });
    }

    public static boolean tryOpenNeutronWithCallback(WebViewContext context, String url, final JsResponseCallback callback) {
        return MiddlewareHelper.dispatchUrl(context, url, new INeutronCallBack() {
            @Override
            public void onDone(String s) {
                callback.callback(s);
            }

            @Override
            public void onError(NeutronError neutronError) {
                callback.error(neutronError.getCode(), neutronError.getMessage());
            }
        });
    }

    /**
     * Returns whether the URL was handed to a native handler. Neutron-scheme URLs need a route
     * accepted by NeutronRouteChecker; other URLs go to LegacyLinkHelper, where a negative result
     * means the URL was not routed.
     */
    public static boolean dispatchUrl(WebViewContext context, String url, INeutronCallBack neutronCallBack) {
        if (isNeutronScheme(url)) {
            if (isNativeRoute(url)) {
                // The bridge is built from the activity when it is a WacWebViewActivity, otherwise
                // from the host when it is a WacWebViewFragment, otherwise from the activity.
                NeutronBridge bridge = context.getHost().getAndroidContext() instanceof WacWebViewActivity
                        ? NeutronBridge.from(context.getHost().getAndroidContext())
                        : context.getHost() instanceof WacWebViewFragment
                            ? NeutronBridge.from((WacWebViewFragment)context.getHost())
                            : NeutronBridge.from(context.getHost().getAndroidContext());
                bridge.open(url, context.getHost().getAndroidContext(), neutronCallBack);
                return true;
            }
            return false;
        }

        long result = LegacyLinkHelper.routeAndStart(context.getHost().getAndroidContext(), url, null);
        if (result < 0) {
            return false;
        }
        return true;
    }

    /**
     * Copies NEUTRON_SOURCE_ID from the current activity's intent so the new page keeps the same
     * source; an empty or missing value is not copied.
     */
    public static void startWebActivity(WebViewHost host, String url) {
        Intent sourceIntent = host.getAndroidContext().getIntent();
        Intent intent = buildWebIntent(host.getAndroidContext(), url);
        String source = sourceIntent.getStringExtra("NEUTRON_SOURCE_ID");
        if (!TextUtils.isEmpty(source))
            intent.putExtra("NEUTRON_SOURCE_ID", source);
        host.startActivity(intent);
    }

    /**
     * Native routes are tried before the http(s) check. Any other URL is ignored, and
     * neutronCallBack is then never called.
     */
    public static void openForResult(WebViewContext context, String url, INeutronCallBack neutronCallBack) {
        if (isNativeRoute(url)) {
            dispatchUrl(context, url, neutronCallBack);
        } else if (isHttpUrl(url)) {
            Activity activity = context.getHost().getAndroidContext();
            NeutronActivityFactory.create().startForResult(activity, neutronCallBack, buildWebIntent(activity, url));
        }
    }

    /**
     * post_data is added only for a non-null array, so the two-argument overload yields an intent
     * carrying just from_url.
     */
    public static Intent buildWebIntent(Context context, String url, byte[] data) {
        Intent toIntent = new Intent(context, WacWebViewActivity.class);
        toIntent.putExtra("from_url", url);
        if (data == null) {
            return toIntent;
        }
        toIntent.putExtra("post_data", data);
        return toIntent;
    }

    public static Intent buildWebIntent(Context context, String url) {
        return buildWebIntent(context, url, null);
    }

    public static boolean isHttpUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return "http".equals(scheme)
                || "https".equals(scheme);
    }

    /**
     * Matches only the literal scheme nt, whereas isNeutronScheme accepts every scheme that
     * NeutronManage supports. Both return false for null or empty input.
     */
    public static boolean isNtScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return "nt".equals(scheme);
    }

    public static boolean isNeutronScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!NeutronManage.getInstance().isSupportedScheme(scheme)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isFileUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("file:///");
    }

    /**
     * Neutron-scheme URLs are checked against Neutron routes and all others against LinkRouter, so
     * an http URL counts as native whenever LinkRouter can handle it.
     */
    public static boolean isNativeRoute(String url) {
        if (isNeutronScheme(url)) {
            return NeutronRouteChecker.canOpen(url);
        } else {
            return LinkRouter.canHandle(url);
        }
    }
}
