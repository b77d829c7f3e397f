package com.android.lanrovan.webview;

/**
 * The answer to a page's alert, confirm or prompt.
 */
public interface WacJsResult {

    void confirmWithResult(String result);

    void confirm();

    void cancel();
}
