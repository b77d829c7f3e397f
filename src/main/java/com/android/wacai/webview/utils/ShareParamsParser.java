/*
 * Builds a ShareInfo from a page's share parameters. It falls back to the web view's current url
 * and title when the request leaves them out or empty.
 */
package com.android.wacai.webview.utils;

import android.text.TextUtils;

import com.android.lanrovan.webview.WebViewContext;
import com.android.wacai.webview.share.ShareInfo;

import org.json.JSONObject;

/**
 * Reads a share request; the url and title default to the current page's.
 */
public class ShareParamsParser {

    public static ShareInfo parse(JSONObject params, WebViewContext context) {
        String url = params.optString("url");
        if (TextUtils.isEmpty(url)) {
            url = context.getWebView().getCurrentUrl();
        }
        String title = params.optString("title");
        if (TextUtils.isEmpty(title)) {
            title = context.getWebView().getTitle();
        }
        // Image and description have no fallback; optString gives "" for absent keys.
        return new ShareInfo(title, url, params.optString("image"), params.optString("description"));
    }
}
