/*
 * Runs when a WebView is created. On devices whose Build.BRAND matches one fixed brand string,
 * ignoring case, it puts the WebView's view on a hardware layer. The single shared instance is
 * created eagerly.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.os.Build;
import android.view.View;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.middleware.IOnWebViewCreate;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;

/**
 * 启用硬件加速
 */

public class OpenHardWareMiddleWare implements IOnWebViewCreate {

    public static OpenHardWareMiddleWare getInstance() {
        return sInstance;
    }

    public static OpenHardWareMiddleWare sInstance = new OpenHardWareMiddleWare();

    @Override
    public void onWebViewCreate(WebViewContext webViewContext, Stop stop, Next next) {
        if ("Xiaomi".equalsIgnoreCase(Build.BRAND)) {
            webViewContext.getWebView().asView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // Called on both paths so the creation chain always continues.
        next.next();
    }
}
