package com.selravo.wjz.basiclib.api.util;

/**
 * Receives the parsed answer of a request.
 */
public interface HttpListener<T> {
    void finish(T result);
}
