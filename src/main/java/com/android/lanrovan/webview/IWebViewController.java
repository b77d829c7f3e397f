/*
 * Declares how a controller runs one web view for its host: the host's lifecycle and activity
 * results, loading and posting, request headers, and the page-finish hook.
 */
package com.android.lanrovan.webview;

import android.content.Intent;

import com.android.lanrovan.webview.bridge.IJsBridge;

import java.util.Map;

/**
 * Drives one IWacWebView for its host: lifecycle, loading, headers and the JS bridge.
 */
public interface IWebViewController {

    void onHostCreate(WebViewHost host, String url, String data);

    /**
     * This second create overload takes a popup value and raw bytes in place of a string of data.
     */
    void onHostCreate(WebViewHost host, String url, String popup, byte[] data);

    void onHostResume(WebViewHost host);

    void onHostPause(WebViewHost host);

    void onHostDestroy(WebViewHost host);

    void onHostResult(int requestCode, int resultCode, Intent data);

    void loadUrl(String url, Map<String, String> headers);

    void postUrl(String url, byte[] postData);

    PendingTaskManager pendingTaskManager();

    void addHeader(String name, String value);

    void addHeaders(Map<String, String> headers);

    Map<String, String> getHeaders();

    String getOriginalUrl();

    String getCurrentUrl();

    /** @return true when the controller handled the finish itself */
    boolean onPageFinished(IWacWebView view, String url);

    WebViewHost getHost();

    WebViewContext getWebViewContext();

    IJsBridge getJsBridge();

    void onDetachedFromWindow();
}
