/*
 * Answers a bridge query with a JSON snapshot of the device and host app: network state, market
 * code, platform, OS level, app version and two fixed SDK markers. One shared instance serves
 * every call, and the page gets the result only through callback.callback.
 */
package com.android.wacai.webview.jsbridge.actions;

import android.os.Build;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.android.wacai.webview.util.NetworkUtils;
import com.lanrovan.lib.common.sdk.SdkManager;

import org.json.JSONObject;

final class ClientInfoHandler implements JsCallHandler {
    private static final ClientInfoHandler INSTANCE = new ClientInfoHandler();

    private ClientInfoHandler() {}

    public static JsCallHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(WebViewContext webview, JSONObject object, JsResponseCallback callback) {
        JSONObject returnObject = new JSONObject();
        try {
            boolean online = NetworkUtils.isOnline();
            returnObject.put("online", online);
            // Nested ternary: online with Wi-Fi gives "wifi", online otherwise gives "mobile", and
            // offline gives "none"; isWifi is not consulted when offline.
            returnObject.put("netStat", online ? NetworkUtils.isWifi() ? "wifi" : "mobile" : "none");
            returnObject.put("mc",SdkManager.getInstance().getMarketCode());
            returnObject.put("platform",SdkManager.getInstance().getPlatform());
            // The SDK level is appended to the prefix, so API level 30 yields "android30".
            returnObject.put("os","android"+ Build.VERSION.SDK_INT);
            returnObject.put("appVersion", SdkManager.getInstance().getAppVersion());
            returnObject.put("sdkVersion", "1.0.8-FIX");
            returnObject.put("planckVersion",3);
            // The reply is sent only after every field is written; an exception from any put or
            // SDK call skips the callback, so the page gets no answer.
            callback.callback(returnObject.toString());
        } catch (Exception e) {
            //
        }
    }
}
