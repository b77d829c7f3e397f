/*
 * Keeps the process-wide ordered registry of web view middlewares in two static lists: one run at
 * start and one run at finish. Both lists are filled by static initializers when the class first
 * loads, so any caller of either getter sees them fully populated. The order of the add calls is
 * the order the lists hold: environment init, page load, host UI, cookie and token checks,
 * headers, JS bridge pieces, the Old compat handlers, file choosing, then schema URL loading.
 */
package com.android.lanrovan.webview.middleware;

import com.android.lanrovan.webview.middleware.compat.OldOnActivityResultCompatMiddleWare;
import com.android.lanrovan.webview.middleware.compat.OldUrlInterceptMiddleWare;
import com.android.lanrovan.webview.middleware.compat.OldWacClientNavMiddleWare;
import com.android.wacai.webview.middleware.internal.ActiveReporterMiddleWare;
import com.android.lanrovan.webview.middleware.internal.ConnectStatusJsBridgeMiddleWare;
import com.android.lanrovan.webview.middleware.internal.CookieCheckMiddleWare;
import com.android.lanrovan.webview.middleware.internal.DefaultHeaderMiddleWare;
import com.android.lanrovan.webview.middleware.internal.JsBridgeInjectMiddleWare;
import com.android.lanrovan.webview.middleware.internal.JsInteractionMiddleWare;
import com.android.wacai.webview.middleware.internal.NeutronOrLanrovanSchemaUrlLoadMiddleWare;
import com.android.wacai.webview.middleware.internal.OpenFileChooseMiddleWare;
import com.android.lanrovan.webview.middleware.internal.PageLoadMiddleWare;
import com.android.lanrovan.webview.middleware.internal.TokenCheckMiddleWare;
import com.android.lanrovan.webview.middleware.internal.WebViewEnvInitMiddleWare;
import com.android.lanrovan.webview.middleware.internal.WebViewHostUIController;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有中间件的注册管理类
 */
public class MiddleWares {

    /**
     * Start middlewares, in the order they are added below. Insertion order is kept by ArrayList.
     */
    private static final List<IMiddleWare> middleWares = new ArrayList<>();
    /**
     * Finish middlewares. This list is filled by the second static block at the end of the class.
     */
    private static final List<IMiddleWare> finishMiddleWares = new ArrayList<>();

    //注册开始中间件
    static {
        // Environment init is added first, so it leads the start list.
        middleWares.add(new WebViewEnvInitMiddleWare());

        middleWares.add(new PageLoadMiddleWare());

        middleWares.add(new WebViewHostUIController.WebViewHostUIStartMiddleWare());

        middleWares.add(new CookieCheckMiddleWare());

        middleWares.add(new TokenCheckMiddleWare());

        middleWares.add(new DefaultHeaderMiddleWare());

        // The bridge injection entry is added before the other JS interaction entries.
        middleWares.add(new JsBridgeInjectMiddleWare());
        middleWares.add(new JsInteractionMiddleWare());
        middleWares.add(new ConnectStatusJsBridgeMiddleWare());
        middleWares.add(new ActiveReporterMiddleWare());

        middleWares.add(new OldWacClientNavMiddleWare());
        middleWares.add(new OldUrlInterceptMiddleWare());
        middleWares.add(new OldOnActivityResultCompatMiddleWare());

        middleWares.add(new OpenFileChooseMiddleWare());

        middleWares.add(new NeutronOrLanrovanSchemaUrlLoadMiddleWare());
    }

    /**
     * Returns the live static list, not a copy, so a caller that adds or removes entries changes
     * the registry for every later caller.
     */
    public static List<IMiddleWare> getMiddleWares() {
        return middleWares;
    }

    /**
     * Also returns the live list, with the same sharing as getMiddleWares.
     */
    public static List<IMiddleWare> getFinishMiddleWares() {
        return finishMiddleWares;
    }

    static {
        // Static blocks run in source order during class initialization, so this entry is present
        // before either getter can be reached.
        finishMiddleWares.add(new WebViewHostUIController.WebViewHostUIFinishMiddleWare());
    }
}
