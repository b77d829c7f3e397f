/*
 * Adds a referer header, using the URL of the last finished page, to URLs that the referer config
 * selects. Each page finish records the current URL. URL loading then reloads matching URLs itself
 * with that header.
 */
package com.android.wacai.webview.middleware.handlers;

import android.text.TextUtils;

import com.android.lanrovan.webview.RefererConfig;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.error2.PageLabel;
import com.android.lanrovan.webview.middleware.IOnWebViewPageFinish;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;
import com.android.lanrovan.webview.middleware.UrlLoadMiddleWare;

import java.util.HashMap;
import java.util.Map;

public class RefererMiddleware extends UrlLoadMiddleWare implements IOnWebViewPageFinish {

    /**
     * Updated on every finish, failed ones included.
     */
    private String lastPageUrl;

    private Map<String, String> buildRefererHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Until a page has finished, the map stays empty, so the first matching load carries no
        // referer.
        if (!TextUtils.isEmpty(lastPageUrl)) {
            headers.put("referer", lastPageUrl);
        }
        return headers;
    }

    @Override
    public boolean shouldBlockUrl(WebViewContext viewContext, String url) {
        try {
            if (RefererConfig.getInstance().shouldAddReferer(url)) {
                viewContext.getWebView().simpleLoadUrl(url, buildRefererHeaders());
                // The WebView's own load is blocked because the URL was already loaded with the
                // header. An exception from the config falls through to a normal load.
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void onPageFinished(WebViewContext viewContext, PageLabel pageLabel, Stop stop, Next next) {
        lastPageUrl = viewContext.getWebView().getCurrentUrl();
        next.next();
    }
}
