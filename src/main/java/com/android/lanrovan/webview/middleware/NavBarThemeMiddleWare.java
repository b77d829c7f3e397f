/*
 * On web view creation, resets the host's navigation bar and applies the red theme, then passes
 * the chain on; one shared instance serves every caller.
 */
package com.android.lanrovan.webview.middleware;

import com.android.lanrovan.webview.NavConfig;
import com.android.lanrovan.webview.WebViewContext;

final class NavBarThemeMiddleWare implements IOnWebViewCreate {

    private static final NavBarThemeMiddleWare instance = new NavBarThemeMiddleWare();
    private NavBarThemeMiddleWare(){

    }

    public static IOnWebViewCreate getInstance() {
        return instance;
    }

    @Override
    public void onWebViewCreate(WebViewContext context, Stop stop, Next next) {

        context.getHost().getNavBar().reset();
        context.getHost().getNavBar().getHelper().setNavBarStyle(NavConfig.ThemeColor.RED);

        next.next();
    }
}
