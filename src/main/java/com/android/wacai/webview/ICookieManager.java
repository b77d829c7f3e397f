package com.android.wacai.webview;

/**
 * The web views' cookie store.
 */
public interface ICookieManager {

    void setCookie(String url, String cookie);

    String getCookie(String url);

    /** Writes the cookies to disk. */
    void flush();
}
