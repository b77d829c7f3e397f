package com.jalvotra.tdfinancesdk.webview;

/**
 * Handles the messages the page sends.
 */
public interface WVJBHandler {
    void handle(String data, WVJBResponseCallback responseCallback);
}
