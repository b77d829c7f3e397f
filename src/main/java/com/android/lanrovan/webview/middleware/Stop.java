package com.android.lanrovan.webview.middleware;

/**
 * Ends the chain at the current middleware.
 */
public interface Stop {
    void stop();
}
