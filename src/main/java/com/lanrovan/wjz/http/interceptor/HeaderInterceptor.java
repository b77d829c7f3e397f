/*
 * Appends shared parameters as extra form fields to requests whose body is a FormBody. It
 * overrides the base class's applyHeaders hook. Values registered through setCommonParams go into
 * the base class's map via addHeaders. applyHeaders later reads that map back with getHeaders(),
 * so despite the names they end up in the body, not in headers. Requests with any other body, or
 * none, pass through unchanged.
 */
package com.lanrovan.wjz.http.interceptor;

import com.lanrovan.wjz.http.HeaderHolder;

import java.util.Map;

import okhttp3.Request;
import okhttp3.FormBody;

/**
 * 请求拦截器：请求体为 okhttp3.FormBody 类型时，把公共参数追加到请求体中
 */
public class HeaderInterceptor extends com.lanrovan.wjz.http.base.HeaderInterceptor {

    @Override
    protected Request applyHeaders(Request original) {
        Map<String, String> headers = getHeaders();
        Request.Builder requestBuilder = original.newBuilder();
        if (original.body() instanceof FormBody) {
            FormBody body = (FormBody) original.body();
            FormBody.Builder requestBodyBuilder = new FormBody.Builder();

            // Original fields are copied first, in their original order. Common parameters follow
            // them. A name present in both is kept twice, because FormBody allows repeated names.
            for (int k = 0; k < body.size(); k++) { //这里是body原来的数据
                requestBodyBuilder.add(body.name(k), body.value(k));
            }
            // A null map skips the extra fields but still rebuilds the body from the copied
            // fields.
            if (headers != null)
                for (Map.Entry<String, String> keyEntry : headers.entrySet()) { //这里是要添加的数据
                    requestBodyBuilder.add(keyEntry.getKey(), keyEntry.getValue());
                }
            requestBuilder.method(original.method(), requestBodyBuilder.build());
        }
        original = requestBuilder.build();
        return original;
    }

    public void setCommonParams(HeaderHolder commonParams) {
        // A null holder is ignored, leaving the previously added values in place.
        if (commonParams != null)
            addHeaders(commonParams.getHeaders());
    }
}
