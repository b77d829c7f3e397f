/*
 * Stateless singleton parser that wraps a response's raw bytes and headers in the response type
 * HttpResponseListener reads, and derives the cache entry from the headers with Volley's
 * HttpHeaderParser.
 */
package com.android.wacai.webview.jsbridge;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lanrovan.lib.wacvolley.toolbox.ResponseParser;

final class NetworkResponseParser implements ResponseParser{

    private static final NetworkResponseParser INSTANCE = new NetworkResponseParser();

    private NetworkResponseParser(){

    }

    public static ResponseParser getInstance(){
        return INSTANCE;
    }

    @Override
    public Response parse(NetworkResponse networkResponse) {
        return Response.success(new com.lanrovan.android.trinityinterface.Response(networkResponse.data, networkResponse.headers),
                HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
