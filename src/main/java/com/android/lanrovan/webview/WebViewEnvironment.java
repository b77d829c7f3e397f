package com.android.lanrovan.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lanrovan.webview.helper.MiddlewareHelper;
import com.android.lanrovan.webview.middleware.MiddleWareManager;
import com.android.lanrovan.webview.middleware.MiddleWareRegistry;
import com.android.wacai.webview.IWebViewProvider;
import com.android.wacai.webview.option.WebViewOption;
import com.android.wacai.webview.webview.SystemWebViewProvider;

/**
 * Sets the web view SDK up once (web view provider, middlewares, options) and opens pages.
 */
public class WebViewEnvironment {

    private static final WebViewEnvironment instance = new WebViewEnvironment();

    private static boolean initialized;

    private final IWebViewProvider webViewProvider = new SystemWebViewProvider();

    WebViewEnvironment() {
    }

    public static WebViewEnvironment getInstance() {
        return instance;
    }

    /** Registers the SDK's middlewares and options; later calls do nothing. */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        MiddleWareManager manager = MiddleWareManager.getInstance();
        manager.addMiddleWares(MiddleWareRegistry.getMiddleWares());
        manager.addMiddleWares(MiddleWareRegistry.getDomainMiddleWares());
        WebViewOption.getInstance().applyOptions();
    }

    public IWebViewProvider getWebViewProvider() {
        return webViewProvider;
    }

    /** Opens the url in a web page of its own. */
    public static void openUrl(Context context, String url) {
        Intent intent = MiddlewareHelper.buildWebIntent(context, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
