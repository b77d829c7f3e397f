/*
 * Handles the "order" bridge call by posting the order's fields as a form body to the pay page
 * inside the same web view. The order's returnUrl is first stored in PayConfig for use after
 * payment. Cookies are then set for the pay host: platform and dt, plus the token under several
 * names. The body is built from every field of the value object, followed by the configured WeChat
 * and Alipay app ids.
 */
package com.lanrovan.android.sdkpay.middleware.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.WebViewSDK;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.android.lanrovan.webview.helper.WacCookieManager;
import com.lanrovan.android.sdkpay.middleware.PayConfig;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class OrderJsHandler implements JsCallHandler{

    /**
     * Public and mutable; the pay URL is rebuilt from these two fields on every handle call.
     */
    public static String hostUrl = "https://pay.example";
    public static String payPath = "/m/union/pay";

    @Override
    public void handle(WebViewContext context, JSONObject params, JsResponseCallback callback) {
        context.getWebView().getHost().getAndroidContext();
        JSONObject jOrder = params.optJSONObject("value");
        // A call without a value object is ignored, and the callback is never invoked in either
        // case.
        if (jOrder != null) {
            PayConfig.setReturnUrl(TextUtils.isEmpty(jOrder.optString("returnUrl")) ? "" : jOrder.optString("returnUrl"));
            //post
            setPayCookies(hostUrl + payPath);
            // The query flag is added only to the posted URL, while cookies are set for the host
            // of the bare pay URL.
            context.getWebView().postUrl(hostUrl + payPath + "?lanrovanClientNav=0", buildPostBody(jOrder).getBytes());
        }
    }

    /**
     * 设定支付要用的cookies
     *
     */
    private void setPayCookies(String url) {
        Uri uri = Uri.parse(url);
        if (uri != null) {
            // Cookies are set by host alone, so they cover the whole pay host rather than just the
            // pay path.
            WacCookieManager.getInstance().setCookie(uri.getHost(), String.format("%s=%s", "platform", "" + SdkManager.getInstance().getPlatform()));
            WacCookieManager.getInstance().setCookie(uri.getHost(), String.format("%s=%s", "dt", "j"));
            setTokenCookies(uri);
        }
    }

    /**
     * 设定token相关的cookie
     */
    private void setTokenCookies(Uri uri) {
        String token = SdkManager.getInstance().getExtractor().getToken();
        // With an empty token no cookie is written and no flush happens; with a token, each name
        // is written only when isCookieMissing reports it absent.
        if (!TextUtils.isEmpty(token)) {
            //所有不同version的token cookieName
            if (isCookieMissing(uri.getHost(), "wctk")) {
                WacCookieManager.getInstance().setCookie(uri.getHost(), String.format("%s=%s", "wctk", token));
            }
            if (isCookieMissing(uri.getHost(), "access_token")) {
                WacCookieManager.getInstance().setCookie(uri.getHost(), String.format("%s=%s", "access_token", token));
            }
            if (isCookieMissing(uri.getHost(), "X-Access-Token")) {
                WacCookieManager.getInstance().setCookie(uri.getHost(), String.format("%s=%s", "X-Access-Token", token));
            }
            if (isCookieMissing(uri.getHost(), "X-ACCESS-TOKEN")) {
                WacCookieManager.getInstance().setCookie(uri.getHost(), String.format("%s=%s", "X-ACCESS-TOKEN", token));
            }
            // Flush writes the cookies set above to the store before the page is posted.
            WacCookieManager.getInstance().flush();
        }

    }


    /**
     * Searches the host's cookie string for "name=": for example, "platform=2; dt=j" gives true
     * for wctk, while an empty or null cookie string gives false.
     */
    private boolean isCookieMissing(String host, String name) {
        String cookies = WebViewSDK.getInstance().getWebViewProvider().getCookieManager().getCookie(host);
        if (!TextUtils.isEmpty(cookies)) {
            return !cookies.contains(name+"=");
        }
        return false;
    }

    /**
     * Produces key=value pairs joined by "&". Values from the order are URL-encoded as UTF-8, but
     * keys and the two app ids are added as they are. For example, {amount:"1 0"} with wxAppId
     * "wx1" gives "amount=1+0&wxAppId=wx1".
     */
    private static String buildPostBody(JSONObject params) {
        if (params == null) {
            return null;
        }

        StringBuilder bodyBuilder = new StringBuilder();
        try {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bodyBuilder.append(String.format("%s=%s&", key, URLEncoder.encode(params.optString(key), "UTF-8")));
            }
            if (!TextUtils.isEmpty(PayConfig.getWxAppId())) {
                bodyBuilder.append(String.format("%s=%s&", "wxAppId", PayConfig.getWxAppId()));
            }
            if (!TextUtils.isEmpty(PayConfig.getAliPayAppId())) {
                bodyBuilder.append(String.format("%s=%s&", "aliPayAppId", PayConfig.getAliPayAppId()));
            }
            // Removes the trailing "&" left by the last pair; an empty object with no app ids
            // gives an empty body.
            if (bodyBuilder.length() > 0) {
                bodyBuilder.deleteCharAt(bodyBuilder.lastIndexOf("&"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bodyBuilder.toString();
    }
}
