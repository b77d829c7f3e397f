/*
 * Collects header name/value pairs in a concurrent map; adding an existing name replaces its
 * value, and getHeaders returns the live map.
 */
package com.lanrovan.wjz.http;

import java.util.concurrent.ConcurrentHashMap;

public class HeaderHolder {

    ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<>();

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public ConcurrentHashMap<String, String> getHeaders() {
        return headers;
    }
}
