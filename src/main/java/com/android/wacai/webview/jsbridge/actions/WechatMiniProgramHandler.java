package com.android.wacai.webview.jsbridge.actions;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.android.lanrovan.webview.helper.MiddlewareHelper;
import com.lanrovan.android.neutronbridge.UrlUtil;
import com.lanrovan.android.query.UrlQueryCodec;

import org.json.JSONObject;

public class WechatMiniProgramHandler implements JsCallHandler {

    @Override public void handle(WebViewContext webview, JSONObject object, JsResponseCallback callback) {
        openMiniProgram(webview, object, callback);
    }

    private void openMiniProgram(WebViewContext webview, JSONObject object, final JsResponseCallback callback) {
        webview.getHost().getAndroidContext();
        // An exception from building the query or the URL comes back as an error reply: the
        // parameter-error prefix followed by the exception message.
        try {
            String url = "nt://sdk-share/jump-wechat-miniprogram";
            String query = UrlQueryCodec.buildQuery(object);
            url = UrlUtil.appendQuery(url, query);
            MiddlewareHelper.tryOpenNeutronWithCallback(webview, url, callback);
        } catch (Exception e) {
            callback.error("参数错误:" + e.getMessage());
        }
    }
}
