package com.android.lanrovan.webview;

import android.text.TextUtils;

import com.android.wacai.webview.PlaceholderUrls;
import com.android.wacai.webview.WebViewRegistry;

/**
 * The bootstrap page a web view shows first, and the urls that are not page content.
 */
public class UrlUtils {

    public static void loadBootstrapPage(IWacWebView webView) {
        webView.simpleLoadUrl(PlaceholderUrls.placeholderUrl(), null);
    }

    public static boolean isBootstrapPage(String url) {
        return PlaceholderUrls.isPlaceholderUrl(url);
    }

    /** The bootstrap page only stands in front of the real one. */
    public static boolean isProxyUrl(String url) {
        return isBootstrapPage(url);
    }

    /** Urls of no real page: nothing, the bootstrap page or a blank one. */
    public static boolean isInternalUrl(String url) {
        return TextUtils.isEmpty(url) || isBootstrapPage(url) || url.startsWith("about:blank");
    }

    /** The current page of the web view in front. */
    public static String getCurrentUrl() {
        IWacWebView webView = WebViewRegistry.getInstance().getCurrentWebView();
        return webView == null ? null : webView.getCurrentUrl();
    }
}
