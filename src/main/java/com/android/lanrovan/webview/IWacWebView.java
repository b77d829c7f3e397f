/*
 * Declares the web view contract that SDK code calls: loading, headers, scripts, navigation,
 * lifecycle and the per-view objects, plus nested settings and scroll listener types. UrlUtils
 * loads the bootstrap page through simpleLoadUrl with null headers, so implementations must accept
 * null there.
 */
package com.android.lanrovan.webview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;

import com.android.lanrovan.webview.bridge.IJsBridge;
import com.android.lanrovan.webview.config.IRequestInterceptor;

import java.util.Map;

/**
 * The web view as the SDK drives it, whatever view implements it.
 */
public interface IWacWebView {

    void setController(IWebViewController controller);

    void addHeader(String key, String value);

    void addHeaders(Map<String, String> headers);

    /**
     * UrlUtils.getCurrentUrl reads this from the web view in front, and gives null when there is
     * none.
     */
    String getCurrentUrl();

    String getStartUrl();

    String getOriginalUrl();

    String getTitle();

    /**
     * WebViewContext.getHost and getContainer forward to getHost and asView, so the context always
     * reports this view's host.
     */
    WebViewHost getHost();

    /** Loads through the middlewares, which may take the url over. */
    void loadUrl(String url, Map<String, String> headers);

    /** Loads straight into the view. */
    void simpleLoadUrl(String url, Map<String, String> headers);

    void postUrl(String url, byte[] postData);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    /**
     * ScriptLoader.inject passes a null callback, and checkInjected passes a javascript:-prefixed
     * script whose callback compares the result string with "object", so implementations must
     * handle both.
     */
    void evalJavascript(String js, ValueCallback<String> callback);

    IJsBridge getJsBridge();

    WebViewContext getWebViewContext();

    /**
     * Tasks in this queue wait for a LifecycleState and each runs once when that state's tasks are
     * run.
     */
    PendingTaskManager pendingTaskManager();

    WacWebViewSetting getSetting();

    void setWebViewScrollChangeListener(OnScrollChangeListener listener);

    void setRequestInterceptor(IRequestInterceptor interceptor);

    boolean canGoBack();

    void goBack();

    void reload();

    void clearHistory();

    void destroy();

    boolean isDestroyed();

    Context getContext();

    /** The host's activity. */
    Activity getAndroidContext();

    View asView();

    interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    interface WacWebViewSetting {
        void setDomStorageEnabled(boolean enable);

        void setJavaScriptEnabled(boolean enable);

        void setBuiltInZoomControls(boolean enable);

        void setDisplayZoomControls(boolean enable);

        void setSupportZoom(boolean enable);

        void setUseWideViewPort(boolean enable);

        void setAppCacheEnabled(boolean enable);

        void setAllowFileAccess(boolean enable);

        void setDatabaseEnabled(boolean enable);

        void setUserAgentString(String ua);

        void setAppCachePath(String appCachePath);

        String getUserAgentString();

        void setGeolocationDatabasePath(String databasePath);

        void setGeolocationEnabled(boolean geolocationEnabled);

        void setAppCacheMode(int mode);

        void setTextZoom(int textZoom);
    }
}
