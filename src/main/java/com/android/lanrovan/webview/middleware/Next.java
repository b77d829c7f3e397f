package com.android.lanrovan.webview.middleware;

/**
 * Passes the event on to the next middleware of the chain.
 */
public interface Next {
    void next();
}
