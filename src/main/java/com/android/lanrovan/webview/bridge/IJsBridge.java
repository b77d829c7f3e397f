package com.android.lanrovan.webview.bridge;

/**
 * The native side of the page's JS bridge.
 */
public interface IJsBridge {

    /** Calls the page's handler of that name with the data. */
    void callHandler(String name, String data);

    /** Runs the script in the page. */
    void send(String script);
}
