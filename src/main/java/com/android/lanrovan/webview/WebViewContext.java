package com.android.lanrovan.webview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * What middlewares and bridge handlers get to work on for one web view: the view, its host, the
 * scripts injected into its pages and two small key-value stores.
 */
public class WebViewContext {

    /** How long a page may take to answer the bridge check. */
    private static final long BRIDGE_CHECK_TIMEOUT_MS = 1500;

    private final IWacWebView webView;
    private String url;
    private final Attributes attributes = new Attributes();
    private final Attributes store = new Attributes();
    private final ScriptLoader scriptLoader = new ScriptLoader();
    private final JsCallbackWaiter jsCallbackWaiter = new JsCallbackWaiter();
    private final Interceptor interceptor = new Interceptor();

    public WebViewContext(IWacWebView webView) {
        this.webView = webView;
    }

    public IWacWebView getWebView() {
        return webView;
    }

    public WebViewHost getHost() {
        return webView.getHost();
    }

    public WebViewHost getWebViewHost() {
        return getHost();
    }

    /** The host also takes the back key handlers. */
    public WebViewHost getBackHandler() {
        return getHost();
    }

    public View getContainer() {
        return webView.asView();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Per page-load state of the middlewares. */
    public Attributes getAttributes() {
        return attributes;
    }

    /** State the page sets through the bridge. */
    public Attributes getStore() {
        return store;
    }

    public ScriptLoader getScriptLoader() {
        return scriptLoader;
    }

    public JsCallbackWaiter getJsCallbackWaiter() {
        return jsCallbackWaiter;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    @Override
    public String toString() {
        return "WebViewContext{" + url + "}";
    }

    public static class Attributes {
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        public void put(String key, Object value) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }

        public void putBoolean(String key, boolean value) {
            values.put(key, value);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            Object value = values.get(key);
            return value instanceof Boolean ? (Boolean) value : defaultValue;
        }
    }

    /**
     * The scripts every page of this web view gets, the JS bridge among them.
     */
    public class ScriptLoader {
        private final List<String> scripts = new ArrayList<>();

        public synchronized void addScript(String script) {
            scripts.add(script);
        }

        public void inject(WebViewContext context) {
            List<String> copy;
            synchronized (this) {
                copy = new ArrayList<>(scripts);
            }
            for (String script : copy) {
                context.getWebView().evalJavascript(script, null);
            }
        }

        /** Emits whether the current page holds the bridge; errors when the page does not answer. */
        public Observable<Boolean> checkInjected(final WebViewContext context) {
            return Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(final Subscriber<? super Boolean> subscriber) {
                    context.getWebView().evalJavascript("javascript:typeof window.web", value -> {
                        subscriber.onNext("\"object\"".equals(value));
                        subscriber.onCompleted();
                    });
                }
            }).timeout(BRIDGE_CHECK_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Waits for the bootstrap page to answer through the bridge once the scripts are in.
     */
    public class JsCallbackWaiter {
        public Observable<Boolean> waitFor(WebViewContext context) {
            context.getScriptLoader().inject(context);
            return context.getScriptLoader().checkInjected(context).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Asked before the page takes over the back key: it may while the host is open.
     */
    public class Interceptor {
        public Observable<Boolean> intercept(WebViewContext context) {
            return Observable.just(!context.getHost().isDestroyed());
        }
    }
}
