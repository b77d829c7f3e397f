package com.selravo.wjz.api.util;

/**
 * Receives the parsed answer of one API request on the main thread.
 */
public interface HttpListener<T> {
    void finish(T result);
}
