package com.android.wacai.webview;

import com.android.lanrovan.webview.IWacWebView;

import java.lang.ref.WeakReference;

/**
 * Knows the web view in front, the one last created or resumed.
 */
public class WebViewRegistry {

    private static final WebViewRegistry instance = new WebViewRegistry();

    private WeakReference<IWacWebView> current = new WeakReference<>(null);

    public static WebViewRegistry getInstance() {
        return instance;
    }

    public void setCurrentWebView(IWacWebView webView) {
        current = new WeakReference<>(webView);
    }

    public IWacWebView getCurrentWebView() {
        return current.get();
    }
}
