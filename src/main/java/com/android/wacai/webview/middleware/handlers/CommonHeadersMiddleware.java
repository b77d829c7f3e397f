/*
 * On WebView creation, builds app version, platform, market code and device id headers from the
 * SDK manager and adds them to the WebView before continuing the chain.
 */
package com.android.wacai.webview.middleware.handlers;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.middleware.IOnWebViewCreate;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.util.HashMap;
import java.util.Map;

public class CommonHeadersMiddleware implements IOnWebViewCreate {
    @Override
    public void onWebViewCreate(WebViewContext viewContext, Stop stop, Next next) {
        // A fresh map is built for each WebView, and the SDK values are read once, at creation.
        Map<String, String> commonHeaders = new HashMap<>();
        commonHeaders.put("X-APPVER", SdkManager.getInstance().getAppVersion());
        // String.valueOf turns the platform value into header text.
        commonHeaders.put("X-PLATFORM", String.valueOf(SdkManager.getInstance().getPlatform()));
        commonHeaders.put("X-MC", SdkManager.getInstance().getMarketCode());
        commonHeaders.put("X-DEVICEID", SdkManager.getInstance().getDeviceId());
        viewContext.getWebView().addHeaders(commonHeaders);
        next.next();
    }
}
