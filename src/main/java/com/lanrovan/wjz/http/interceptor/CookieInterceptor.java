/*
 * Adds the shared header map and, when allowed, a Cookie header to each outgoing request. It
 * overrides the base class's applyHeaders hook. The headers come from getHeaders() in the base
 * class. The cookie decision and value are delegated to an ICookieInterface set through
 * setCookieInterface.
 */
package com.lanrovan.wjz.http.interceptor;

import com.lanrovan.wjz.http.base.ICookieInterface;

import java.util.Map;

import okhttp3.Request;

/**
 * 为请求添加公共请求头和 Cookie 的拦截器
 */
public class CookieInterceptor extends com.lanrovan.wjz.http.base.HeaderInterceptor {

    @Override
    protected Request applyHeaders(Request original) {
        Request.Builder builder = original.newBuilder();
        Map<String, String> headers = getHeaders();
        // getHeaders() must return a non-null map here. addHeader appends, so a name already on
        // the request ends up with two values rather than being replaced.
        if (headers.size() != 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // With no cookie interface set, the request gets no Cookie header at all. The interface
        // decides per full URL string whether the header is needed.
        if (cookieInterface != null && cookieInterface.needCookieHeader(original.url().toString())) {
            builder.addHeader("Cookie", cookieInterface.getCookieContent());
        }

        // Re-applies the original method and body so the rebuilt request keeps them unchanged.
        original = builder.method(original.method(), original.body()).build();
        return original;
    }

    private ICookieInterface cookieInterface;

    public void setCookieInterface(ICookieInterface cookie) {
        this.cookieInterface = cookie;
    }
}
