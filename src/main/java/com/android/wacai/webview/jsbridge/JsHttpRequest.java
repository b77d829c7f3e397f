/*
 * Builds and queues a Volley byte-array request from a page's JSON description. requestFromJson
 * reads url, method, optional headers and body. sendRequest then checks them, maps the method name
 * to a Volley code, merges cookies and sets headers. It also attaches the parser and listeners
 * that carry the reply back through the JS callback. Results arrive asynchronously via the default
 * request queue.
 */
package com.android.wacai.webview.jsbridge;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.lanrovan.webview.IWacWebView;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.android.lanrovan.webview.helper.SessionCookieManager;
import com.lanrovan.lib.wacvolley.VolleyTools;
import com.lanrovan.lib.wacvolley.builder.ByteArrayRequestBuilder;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class JsHttpRequest {

    /**
     * Keys are lower-case method names; lookups lower-case the input with Locale.US first, so
     * "GET" and "get" both map to GET.
     */
    private Map<String, Integer> methodCodes = new HashMap<String, Integer>();

    public JsHttpRequest() {
        methodCodes.put("get", Request.Method.GET);
        methodCodes.put("post", Request.Method.POST);
        methodCodes.put("put", Request.Method.PUT);
        methodCodes.put("delete", Request.Method.DELETE);
        methodCodes.put("head", Request.Method.HEAD);
        methodCodes.put("options", Request.Method.OPTIONS);
        methodCodes.put("trace", Request.Method.TRACE);
        methodCodes.put("patch", Request.Method.PATCH);
    }

    public void requestFromJson(IWacWebView view, JSONObject jsonObject, JsResponseCallback callback) throws Exception {
        // getString throws when url or method is absent; HttpJsCallHandler turns that into a
        // callback error.
        String url = jsonObject.getString("url");
        String method = jsonObject.getString("method");
        Map<String, String> headers = new HashMap<String, String>();
        JSONObject jsonHeaders = jsonObject.optJSONObject("headers");
        if (jsonHeaders != null) {
            for (Iterator<String> it = jsonHeaders.keys(); it.hasNext();) {
                String key = it.next();
                headers.put(key, jsonHeaders.getString(key));
            }
        }

        // optString yields an empty string when body is missing, so body is never null when its
        // bytes are taken below.
        String body = jsonObject.optString("body");
        sendRequest(view, url, method, headers, body, callback);
    }

    public void sendRequest(IWacWebView view, String url, String method, final Map<String, String> headers, String body, final JsResponseCallback callback) throws Exception {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            // Checking failures return early without queueing anything.
            callback.error("url or method 不能为空");
            return;
        }

        ByteArrayRequestBuilder builder = new ByteArrayRequestBuilder();
        builder.setUrl(url);
        Integer methodCode = methodCodes.get(method.toLowerCase(Locale.US));
        if (methodCode == null) {
            callback.error("unsupported method: " + method);
            return;
        }
        builder.setMethod(methodCode);
        builder.setBody(body.getBytes());

        String cookie = "";
        if (headers.containsKey("Cookie")) {
            cookie = headers.get("Cookie");
        }

        // Cookies the cookie store holds for this URL are appended to any caller-supplied Cookie
        // header with a semicolon, e.g. "a=1" plus "b=2" gives "a=1;b=2".
        String webCookie = SessionCookieManager.getInstance().getCookie(url);
        if (!TextUtils.isEmpty(webCookie)) {
            cookie += (TextUtils.isEmpty(cookie) ? "" : ";") + webCookie;
        }
        // The Cookie header is always set, even when both sources are empty.
        builder.addHeader("Cookie", cookie);
        builder.addHeader("User-Agent", view.getSetting().getUserAgentString());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Cookie was already merged above, so the caller's copy is skipped here.
            if ("Cookie".equals(entry.getKey())) {
                continue;
            }
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        builder.setParser(NetworkResponseParser.getInstance());
        builder.setResponseListener(HttpResponseListener.create(callback));
        // Network failures reach the page through the callback's error path with the error's
        // message.
        builder.setErrorListener(new WacErrorListener() {
            @Override
            public void onErrorResponse(WacError error) {
                callback.error(error.getMessage());
            }
        });

        VolleyTools.getDefaultRequestQueue().add(builder.build());

    }
}
