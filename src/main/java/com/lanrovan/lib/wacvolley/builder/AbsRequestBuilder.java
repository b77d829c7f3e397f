/*
 * Holds the shared request settings and turns them into a WacRequest. Subclasses change the URL,
 * body or content type by overriding buildUrl, buildBody and contentType, and change parsing
 * through defaultParser. Each setter returns this cast to B, so a chained call still reaches
 * subclass setters. build reads the fields at that moment, but the default parser reads
 * resultClass later, when each response arrives.
 */
package com.lanrovan.lib.wacvolley.builder;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.lanrovan.lib.wacvolley.toolbox.ResponseParser;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;
import com.lanrovan.lib.wacvolley.toolbox.WacRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Fluent request builder; B is the concrete builder so chained calls keep its own setters.
 */
@SuppressWarnings("unchecked")
public abstract class AbsRequestBuilder<T, B extends AbsRequestBuilder<T, B>> {
    protected int method = Request.Method.GET;
    protected String url;
    /**
     * Filled by addHeader, where a repeated name keeps its last value; build hands this same map
     * object to the request.
     */
    protected final Map<String, String> headers = new HashMap<>();
    protected ResponseParser<T> parser;
    protected Class<T> resultClass;
    protected Response.Listener<T> responseListener;
    protected WacErrorListener errorListener;

    public B setUrl(String url) {
        this.url = url;
        return (B) this;
    }

    public B setHttpPath(String path) {
        return setUrl(path);
    }

    public B setMethod(int method) {
        this.method = method;
        return (B) this;
    }

    public B addHeader(String name, String value) {
        headers.put(name, value);
        return (B) this;
    }

    public B setParser(ResponseParser<T> parser) {
        this.parser = parser;
        return (B) this;
    }

    public B setResultClass(Class<T> resultClass) {
        this.resultClass = resultClass;
        return (B) this;
    }

    public B setResponseListener(Response.Listener<T> listener) {
        this.responseListener = listener;
        return (B) this;
    }

    public B setErrorListener(WacErrorListener listener) {
        this.errorListener = listener;
        return (B) this;
    }

    protected String buildUrl() {
        return url;
    }

    protected byte[] buildBody() {
        return null;
    }

    protected String contentType() {
        return null;
    }

    public Request<T> build() {
        // A parser set with setParser wins; otherwise defaultParser is asked again on each build.
        ResponseParser<T> p = parser != null ? parser : defaultParser();
        return new WacRequest<>(method, buildUrl(), headers, buildBody(), contentType(), p, responseListener, errorListener);
    }

    /**
     * Without a parser: the body as text, or JSON mapped to the result class.
     */
    protected ResponseParser<T> defaultParser() {
        return new ResponseParser<T>() {
            @Override
            public Response<T> parse(NetworkResponse response) {
                try {
                    // Decodes using the charset named in the Content-Type header, or UTF-8 when
                    // none is given.
                    String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    Object result;
                    // A null result class or String gives the text itself, JSONObject is parsed
                    // with org.json, and any other class goes through Gson. For example, with
                    // Foo.class the body {"id":1} becomes a Foo whose id field is 1.
                    if (resultClass == null || resultClass == String.class) {
                        result = text;
                    } else if (resultClass == org.json.JSONObject.class) {
                        result = new org.json.JSONObject(text);
                    } else {
                        result = new Gson().fromJson(text, resultClass);
                    }
                    return Response.success((T) result, HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    // Any decoding or parsing failure becomes a ParseError, which Volley passes to
                    // the error listener.
                    return Response.error(new ParseError(e));
                }
            }
        };
    }
}
