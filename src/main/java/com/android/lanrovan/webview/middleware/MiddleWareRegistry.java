/*
 * Builds two fixed lists of middleware instances once, when the class is initialised, and hands
 * them out to callers. The first holds the general handlers in the order listed. The second holds
 * a middleware that blocks urls that are neither http nor file, and one that sets a network error
 * title.
 */
package com.android.lanrovan.webview.middleware;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.helper.MiddlewareHelper;
import com.android.wacai.webview.middleware.common.ActivityResultMiddleware;
import com.android.wacai.webview.middleware.common.NavBarMiddleware;
import com.android.wacai.webview.middleware.common.UrlLoadMiddleware;
import com.android.wacai.webview.middleware.handlers.CommonHeadersMiddleware;
import com.android.wacai.webview.middleware.handlers.CookieMiddleWare;
import com.android.wacai.webview.middleware.handlers.DebugMiddleWare;
import com.android.wacai.webview.middleware.handlers.JsBridgeMiddleware;
import com.android.wacai.webview.middleware.handlers.JsDialogMiddleware;
import com.android.wacai.webview.middleware.handlers.NetworkMiddleWare;
import com.android.wacai.webview.middleware.handlers.NetworkStatusMiddleware;
import com.android.wacai.webview.middleware.handlers.PageStateMiddlewares;
import com.android.wacai.webview.middleware.handlers.ReloadMiddleWare;
import com.android.wacai.webview.middleware.handlers.SessionInitMiddleware;
import com.android.wacai.webview.middleware.handlers.WebViewInitMiddleware;

import java.util.ArrayList;
import java.util.List;

public class MiddleWareRegistry {

    /**
     * Both getters return these same list objects, so any change a caller makes is seen by every
     * later caller.
     */
    private static final List<IMiddleWare> middleWares;
    private static final List<IMiddleWare> domainMiddleWares;
    static {
        // Order matters: passing this list to MiddleWareManager.addMiddleWares appends the entries
        // in list order, which is the order a chain runs them.
        middleWares = new ArrayList<>();
        middleWares.add(new WebViewInitMiddleware());
        // A shared singleton, unlike the other entries, which are created fresh here.
        middleWares.add(NavBarThemeMiddleWare.getInstance());
        middleWares.add(new DebugMiddleWare());
        middleWares.add(new PageStateMiddlewares.LoadingIndicatorMiddleware());
        middleWares.add(new SessionInitMiddleware());
        middleWares.add(new NetworkMiddleWare());
        middleWares.add(new CommonHeadersMiddleware());
        middleWares.add(new JsBridgeMiddleware());

        middleWares.add(new JsDialogMiddleware());
        middleWares.add(new NetworkStatusMiddleware());
        middleWares.add(new NavBarMiddleware());
        middleWares.add(new UrlLoadMiddleware());
        middleWares.add(new ActivityResultMiddleware());
        middleWares.add(new ReloadMiddleWare());
        middleWares.add(new CookieMiddleWare());

        domainMiddleWares = new ArrayList<>();
        // Returns true, which makes UrlLoadMiddleWare call stop, for any url that MiddlewareHelper
        // reports as neither http nor file.
        domainMiddleWares.add(new UrlLoadMiddleWare() {
            @Override
            public boolean shouldBlockUrl(WebViewContext context, String url) {
                return !MiddlewareHelper.isHttpUrl(url) && !MiddlewareHelper.isFileUrl(url);
            }
        });
        domainMiddleWares.add(new PageStateMiddlewares.NetworkErrorTitleMiddleware());
    }

    public static List<IMiddleWare> getMiddleWares() {
        return middleWares;
    }

    public static List<IMiddleWare> getDomainMiddleWares() {
        return domainMiddleWares;
    }
}
