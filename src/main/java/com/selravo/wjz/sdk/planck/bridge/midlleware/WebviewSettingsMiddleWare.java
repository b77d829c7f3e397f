/*
 * Adjusts the WebView each time a URL load passes through this middleware and then always returns
 * false from onUrlLoad, never touching the Stop argument. On Lollipop and later it sets the
 * mixed-content mode on the Android WebSettings. It then enables database storage, geolocation and
 * DOM storage through the wrapper's own setting object, pointing the geolocation database at a
 * private "database" directory. One lazily created instance is shared through getInstance.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.lanrovan.webview.IWacWebView;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.middleware.IOnWebViewUrlLoad;
import com.android.lanrovan.webview.middleware.Stop;

public class WebviewSettingsMiddleWare implements IOnWebViewUrlLoad {

    private static final String TAG = "WebviewSettingsMiddleWare";

    /**
     * Double-checked locking on the class; the volatile instance field is declared below, which is
     * allowed because it is static.
     */
    public static WebviewSettingsMiddleWare getInstance() {
        if (instance == null) {
            synchronized (WebviewSettingsMiddleWare.class) {
                if (instance == null) {
                    instance = new WebviewSettingsMiddleWare();
                }
            }
        }
        return instance;
    }

    private static volatile WebviewSettingsMiddleWare instance = null;

    @Override
    public boolean onUrlLoad(@Nullable WebViewContext webViewContext, @NonNull String s, @NonNull Stop stop) {

        if (webViewContext == null) {
            return false;
        }

        // Precondition: the wrapper's web view must be an android.webkit.WebView, since this cast
        // sits outside the try block.
        WebView webView = (WebView) webViewContext.getWebView();
        if (webView == null) {
            return false;
        }

        // set webview https/http mixed, just like browser
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // The second call replaces the first, so the mode left in effect is
            // MIXED_CONTENT_COMPATIBILITY_MODE.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Any exception here, such as a null host or Android context, is caught, so the settings
        // after the failing call are skipped and the URL load still continues.
        try {

            IWacWebView.WacWebViewSetting settings = webViewContext.getWebView().getSetting();
            settings.setDatabaseEnabled(true);
            // Context.getDir creates the private directory if it does not exist and returns it
            // either way.
            settings.setGeolocationDatabasePath(webViewContext.getHost().getAndroidContext().getDir("database", Context.MODE_PRIVATE).getPath());
            settings.setGeolocationEnabled(true);
            settings.setDomStorageEnabled(true);

        }catch (Exception e) {

        }

        return false;
    }
}
