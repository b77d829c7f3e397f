package com.jalvotra.tdfinancesdk.webview;

/**
 * Answers one message from the page.
 */
public interface WVJBResponseCallback {
    void callback(Object data);
}
