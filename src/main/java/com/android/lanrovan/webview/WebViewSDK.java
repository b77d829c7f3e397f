package com.android.lanrovan.webview;

import android.content.Context;

/**
 * The SDK's entry for host apps; the same environment as WebViewEnvironment.
 */
public final class WebViewSDK extends WebViewEnvironment {

    private WebViewSDK() {
    }

    /** Opens any url, a local file too, as a web page. */
    public static void openWebpage(Context context, String url) {
        openUrl(context, url);
    }
}
