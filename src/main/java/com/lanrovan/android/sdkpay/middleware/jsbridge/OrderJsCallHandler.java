/*
 * Handles the order bridge call by turning the page's order fields into a form POST to the payment
 * page. It records the caller's return URL in PayConfig for the pay bridge to use later, sets
 * tracking cookies on the pay host, refreshes login cookies if needed, and then posts the encoded
 * query. No reply is ever sent through the callback.
 */
package com.lanrovan.android.sdkpay.middleware.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.android.lanrovan.webview.helper.SessionCookieManager;
import com.lanrovan.android.sdkpay.middleware.PayConfig;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class OrderJsCallHandler implements JsCallHandler {

    /**
     * Public and non-final, so the target host and path can be changed before a call; the cookies
     * go to the host parsed from these values.
     */
    public static String baseUrl = "https://pay.example";

    public static String payPath = "/m/union/pay";

    @Override
    public void handle(WebViewContext context, JSONObject requestData, JsResponseCallback callback) {
        context.getWebView().getHost().getAndroidContext();
        JSONObject jsonObject = requestData.optJSONObject("value");
        if (jsonObject == null) {
            return;
        }
        // A missing returnUrl is stored as an empty string, which later makes the pay handler skip
        // its redirect.
        PayConfig.setReturnUrl(TextUtils.isEmpty(jsonObject.optString("returnUrl")) ? "" : jsonObject.optString("returnUrl"));
        appendTrackingParams(baseUrl + payPath);
        context.getWebView().postUrl(baseUrl + payPath + "?lanrovanClientNav=0", buildQuery(jsonObject).getBytes());
    }

    private void appendTrackingParams(String url) {
        Uri uri = Uri.parse(url);
        if (uri == null) {
           return;
        }
        SessionCookieManager.getInstance().setCookie(uri.getHost(), String.format("%s=%s", "platform", "" + SdkManager.getInstance().getPlatform()));
        SessionCookieManager.getInstance().setCookie(uri.getHost(), String.format("%s=%s", "dt", "j"));
        ensureSession();
    }

    /**
     * Re-syncs login cookies only when the current ones are not valid, so the POST carries a
     * session.
     */
    private void ensureSession() {
        if (!SessionCookieManager.getInstance().isLoginCookieValid()) {
            SessionCookieManager.getInstance().syncLoginCookies();
        }
    }

    /**
     * Builds key=value pairs joined by "&". Page values are URL-encoded, app ids are appended as
     * they are when set, and the trailing "&" is removed; e.g. {"a":"x y"} with wxAppId "w" gives
     * "a=x+y&wxAppId=w".
     */
    private static String buildQuery(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (Iterator it = jsonObject.keys(); it.hasNext();) {
                String key = (String) it.next();
                stringBuilder.append(String.format("%s=%s&", key, URLEncoder.encode(jsonObject.optString(key), "UTF-8")));
            }
            if (!TextUtils.isEmpty(PayConfig.getWxAppId())) {
                stringBuilder.append(String.format("%s=%s&", "wxAppId", PayConfig.getWxAppId()));
            }
            if (!TextUtils.isEmpty(PayConfig.getAliPayAppId())) {
                stringBuilder.append(String.format("%s=%s&", "aliPayAppId", PayConfig.getAliPayAppId()));
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("&"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
