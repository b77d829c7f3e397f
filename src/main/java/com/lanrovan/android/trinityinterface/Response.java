package com.lanrovan.android.trinityinterface;

import java.util.Map;

/**
 * A raw HTTP answer: status, headers and body bytes.
 */
public class Response<T> {
    public final byte[] data;
    public final Map<String, String> headers;
    public int statusCode = 200;

    public Response(byte[] data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers;
    }

    public interface ErrorListener {
        void onErrorResponse(TrinityError error);
    }
}
