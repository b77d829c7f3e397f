package com.android.lanrovan.webview.bridge;

/**
 * Answers one bridge call back to the page.
 */
public interface JsResponseCallback {

    void callback(String data);

    void error(String message);

    void error(int code, String message);
}
