/*
 * Reports an invalid login token from the page to the SDK's host updater and answers the page.
 * With a HostInfoUpdater2, the reply waits for the token refresh through TokenRefreshListener.
 * With any other updater, the plain tokenFailed is called and "{}" is sent at once.
 */
package com.android.wacai.webview.jsbridge.actions;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.lanrovan.lib.common.assist.DebugLog;
import com.lanrovan.lib.common.sdk.HostInfoUpdater;
import com.lanrovan.lib.common.sdk.HostInfoUpdater2;
import com.lanrovan.lib.common.sdk.SdkManager;

import org.json.JSONObject;

/**
 * @desc : 用户登录凭证无效
 */
final class TokenFailedHandler implements JsCallHandler {
    private static final TokenFailedHandler INSTANCE = new TokenFailedHandler();

    private TokenFailedHandler() {}

    public static JsCallHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(WebViewContext webview, JSONObject object, JsResponseCallback callback) {
        int code = -1;
        try {
            // "code" is read as a string and then parsed, so 401 and "401" both give 401; a
            // missing or non-numeric value keeps -1.
            code = Integer.parseInt(object.optString("code"));
        } catch (NumberFormatException e) {
            // 什么都不做，code 还是等于-1
        }
        // The message comes from the "error" key, not "message".
        String message = object.optString("error");
        HostInfoUpdater updater = SdkManager.getInstance().getUpdater();
        if (updater instanceof HostInfoUpdater2) {
            ((HostInfoUpdater2) updater).tokenFailed(code,message,TokenRefreshListener.create(webview,callback));
        } else {
            DebugLog.debug("tokenFailed","SDK Manager should init by HostInfoUpdater2");
            updater.tokenFailed(code, message);
            callback.callback("{}");
        }
    }
}
