/*
 * Builds a request whose body is the params object's JSON text in UTF-8, sent as application/json.
 */
package com.lanrovan.lib.wacvolley.builder;

import com.android.volley.Request;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * POSTs a JSON object; the reply is parsed into the result class (a JSONObject by default).
 */
public class JsonObjectRequestBuilder<T> extends AbsRequestBuilder<T, JsonObjectRequestBuilder<T>> {
    private JSONObject params;

    public JsonObjectRequestBuilder() {
        // POST is only the default; setMethod can still change it.
        method = Request.Method.POST;
    }

    public JsonObjectRequestBuilder<T> setJsonObjectParams(JSONObject params) {
        this.params = params;
        return this;
    }

    @Override
    protected byte[] buildBody() {
        // Without params the request has no body.
        return params == null ? null : params.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected String contentType() {
        return "application/json; charset=utf-8";
    }

    @SuppressWarnings("unchecked")
    @Override
    public Request<T> build() {
        if (resultClass == null) {
            // Set on the builder itself, so the default parser reads JSONObject when responses
            // arrive. For example, a reply of {"ok":true} is delivered as a JSONObject.
            resultClass = (Class<T>) (Class<?>) JSONObject.class;
        }
        return super.build();
    }
}
