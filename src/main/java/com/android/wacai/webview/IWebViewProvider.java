package com.android.wacai.webview;

import android.content.Context;

import com.android.lanrovan.webview.IWacWebView;

/**
 * Makes the web views and gives their cookie store.
 */
public interface IWebViewProvider {

    IWacWebView createWebView(Context context);

    ICookieManager getCookieManager();
}
