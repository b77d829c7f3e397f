/*
 * Appends the query parameters to the URL when build asks for it; with null or empty parameters
 * the URL is used unchanged.
 */
package com.lanrovan.lib.wacvolley.builder;

import android.net.Uri;

import java.util.Map;

/**
 * GET with the parameters in the query string.
 */
public class UrlQueryRequestBuilder<T> extends AbsRequestBuilder<T, UrlQueryRequestBuilder<T>> {
    private Map<String, String> queryParams;

    public UrlQueryRequestBuilder<T> setQueryParams(Map<String, String> params) {
        this.queryParams = params;
        return this;
    }

    @Override
    protected String buildUrl() {
        if (queryParams == null || queryParams.isEmpty()) {
            return url;
        }
        // Keeps any existing query and encodes each pair in the map's iteration order. For
        // example, /p?a=1 with b mapped to "x y" gives /p?a=1&b=x%20y.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
