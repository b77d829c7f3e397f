/*
 * Base of a transport request. It holds the target URL, an int method code and an error listener,
 * all fixed at construction, while subclasses supply the body bytes and the headers.
 */
package com.lanrovan.android.trinityinterface;

import java.util.Map;

/**
 * A request the Trinity transport sends: URL, method, headers and body.
 */
public abstract class Request<T> {
    private final String url;
    private final int method;
    private final Response.ErrorListener errorListener;

    public Request(String url, int method, Response.ErrorListener errorListener) {
        this.url = url;
        this.method = method;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    public abstract byte[] getBody();

    public abstract Map<String, String> getHeader();
}
