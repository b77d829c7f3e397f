/*
 * Base OkHttp interceptor that lets a subclass rewrite each outgoing request in applyHeaders
 * before passing it down the chain, with a concurrent map where subclasses collect the headers to
 * apply.
 */
package com.lanrovan.wjz.http.base;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用于自定义统一Header的拦截器
 */
public abstract class HeaderInterceptor implements Interceptor {

    private ConcurrentHashMap<String, String> headers;

    public HeaderInterceptor() {
        headers = new ConcurrentHashMap<>();
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request processed = applyHeaders(request);
        return chain.proceed(processed);
    }

    protected abstract Request applyHeaders(Request request);

    /**
     * A null map is ignored; later entries overwrite earlier values for the same name, and
     * ConcurrentHashMap rejects null names or values.
     */
    protected void addHeaders(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> one : headers.entrySet()) {
                this.headers.put(one.getKey(), one.getValue());
            }
        }
    }

    public ConcurrentHashMap<String, String> getHeaders() {
        return headers;
    }
}
