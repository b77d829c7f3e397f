/*
 * Carries a raw byte array as the request body and a header map that callers fill through
 * addHeader, returning both unchanged from the overridden getBody and getHeader.
 */
package com.lanrovan.android.prismclient.send;

import com.lanrovan.android.trinityinterface.Request;
import com.lanrovan.android.trinityinterface.Response;

import java.util.HashMap;
import java.util.Map;

public class ByteArrayRequest extends Request<Byte> {
    private byte[] body;
    private Map<String, String> header;

    public ByteArrayRequest(String url, int method, Response.ErrorListener errorListener) {
        super(url, method, errorListener);
        header = new HashMap<>();
    }

    @Override
    public byte[] getBody() {
        // Stays null until setBody is called.
        return body;
    }

    @Override
    public Map<String, String> getHeader() {
        return header;
    }

    public void addHeader(String key, String value) {
        header.put(key, value);
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
