package com.lanrovan.lib.wacvolley.builder;

/**
 * Sends raw bytes as the body; the Content-Type header, when added, names their type.
 */
public class ByteArrayRequestBuilder<T> extends AbsRequestBuilder<T, ByteArrayRequestBuilder<T>> {
    private byte[] body;

    public ByteArrayRequestBuilder<T> setBody(byte[] body) {
        this.body = body;
        return this;
    }

    @Override
    protected byte[] buildBody() {
        return body;
    }

    @Override
    protected String contentType() {
        return headers.get("Content-Type");
    }
}
