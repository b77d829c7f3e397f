package com.lanrovan.wjz.http.base;

/**
 * Supplies the Cookie header for the requests that need one.
 */
public interface ICookieInterface {
    String getCookieContent();

    boolean needCookieHeader(String url);
}
