/*
 * When a WebView is created, shows or hides the host's navigation bar according to a navigation
 * flag in the page's original URL.
 */
package com.android.wacai.webview.middleware.common;

import android.net.Uri;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.middleware.IOnWebViewCreate;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;

public class NavBarMiddleware implements IOnWebViewCreate {
    @Override
    public void onWebViewCreate(WebViewContext viewContext, Stop stop, Next next) {
        try {
            Uri uri = Uri.parse(viewContext.getWebView().getOriginalUrl());
            // Only an explicit FALSE mode hides the bar; TRUE and NONE (no flag) both show it. Any
            // exception, such as from parsing a null URL, leaves the bar as it is, and the chain
            // still continues.
            if (UrlUtils.getNavClientMode(uri) == UrlUtils.NavClientMode.FALSE) {
                viewContext.getHost().getNavBar().getHelper().setNavBarState(false);
            } else {
                viewContext.getHost().getNavBar().getHelper().setNavBarVisible();
            }
        } catch (Exception ignored) {
        }
        next.next();
    }
}
