/*
 * Static holder for the login and logout callbacks. The public fields can be assigned directly,
 * and each getter returns null until something sets its field.
 */
package com.android.lanrovan.webview.callback;

public class WebViewCallbacks {
    public static IWebViewLoginCallback loginCallback;
    public static IWebViewLogoutCallback logoutCallback;

    public static IWebViewLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public static IWebViewLogoutCallback getLogoutCallback() {
        return logoutCallback;
    }
}
