/*
 * Runs when a WebView is created. If PlanckManager reports no valid cookies, it sets the API
 * cookies again, then continues the chain with next.next() in both cases. The single shared
 * instance is created eagerly.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.middleware.IOnWebViewCreate;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;
import com.selravo.wjz.sdk.planck.PlanckManager;

/**
 * WebView 创建时，若 Cookie 无效则重新设置接口 Cookie。
 */
public class WJZTokenMiddleware implements IOnWebViewCreate {

    public static WJZTokenMiddleware getInstance() {
        return sInstance;
    }

    public static WJZTokenMiddleware sInstance = new WJZTokenMiddleware();

    @Override
    public void onWebViewCreate(WebViewContext webViewContext, Stop stop, Next next) {
        if (!PlanckManager.getInstance().hasValidCookies()) {
            PlanckManager.getInstance().setApiCookies();
        }
        next.next();
    }
}
