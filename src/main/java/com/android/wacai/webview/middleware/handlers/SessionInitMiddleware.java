package com.android.wacai.webview.middleware.handlers;

import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.helper.SessionCookieManager;
import com.android.wacai.webview.middleware.IOnWebViewCreate;
import com.android.wacai.webview.middleware.Next;
import com.android.wacai.webview.middleware.Stop;

/**
 * Syncs login cookies only when the current ones are invalid.
 */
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
