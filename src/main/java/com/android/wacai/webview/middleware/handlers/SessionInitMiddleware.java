/*
 * On WebView creation, syncs login cookies when the current login cookie is not valid. Any
 * exception is ignored, so creation continues.
 */
package com.android.wacai.webview.middleware.handlers;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.helper.SessionCookieManager;
import com.android.lanrovan.webview.middleware.IOnWebViewCreate;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;

public class SessionInitMiddleware implements IOnWebViewCreate {
    @Override
    public void onWebViewCreate(WebViewContext viewContext, Stop stop, Next next) {
        try {
            if (!SessionCookieManager.getInstance().isLoginCookieValid()) {
                SessionCookieManager.getInstance().syncLoginCookies();
            }
        } catch (Exception ignored) {
        }
        next.next();
    }
}
