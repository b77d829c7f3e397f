/*
 * Passes the parts a builder prepared to Volley. The parser turns the network response into a
 * result on Volley's worker thread, and deliverResponse hands that result to the listener.
 * Headers, body and content type are returned exactly as given.
 */
package com.lanrovan.lib.wacvolley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

/**
 * The request the builders make: body, headers and parsing come from the builder.
 */
public class WacRequest<T> extends Request<T> {
    private final Map<String, String> headers;
    private final byte[] body;
    private final String contentType;
    private final ResponseParser<T> parser;
    private final Response.Listener<T> listener;

    public WacRequest(int method, String url, Map<String, String> headers, byte[] body, String contentType,
                      ResponseParser<T> parser, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // Stored as passed and not copied; when a builder made this request, it is the builder's
        // own header map.
        this.headers = headers;
        this.body = body;
        this.contentType = contentType;
        this.parser = parser;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return parser.parse(response);
    }

    @Override
    protected void deliverResponse(T response) {
        // A request built without a response listener completes without telling anyone.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return body;
    }

    @Override
    public String getBodyContentType() {
        // Without a content type, Volley's default form-encoded type is used.
        return contentType != null ? contentType : super.getBodyContentType();
    }
}
