package com.android.lanrovan.webview;

/**
 * Decides a certificate error: go on loading or cancel.
 */
public interface WacSslErrorHandler {

    void proceed();

    void cancel();
}
