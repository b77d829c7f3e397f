/*
 * Forwards cookie writes and flushes to the cookie manager of WebViewEnvironment's web view
 * provider. The provider is looked up again on every call rather than kept here.
 */
package com.android.lanrovan.webview.helper;

import com.android.lanrovan.webview.WebViewEnvironment;

/**
 * Writes cookies into the web views' cookie store.
 */
public class WacCookieManager {

    private static final WacCookieManager instance = new WacCookieManager();

    public static WacCookieManager getInstance() {
        return instance;
    }

    public void setCookie(String host, String cookie) {
        WebViewEnvironment.getInstance().getWebViewProvider().getCookieManager().setCookie(host, cookie);
    }

    public void flush() {
        WebViewEnvironment.getInstance().getWebViewProvider().getCookieManager().flush();
    }
}
