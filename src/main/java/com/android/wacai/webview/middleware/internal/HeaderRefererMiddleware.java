/*
 * Reloads whitelisted URLs through the WebView with a referer header naming the last page that
 * finished loading. onPageFinished writes the current URL into one field shared by every context
 * this instance serves, and handleUrl reads that field when it builds the headers. Before any page
 * finishes, no referer is sent.
 */
package com.android.wacai.webview.middleware.internal;

import com.android.wacai.webview.HeaderRefererWhiteListManager;
import com.android.lanrovan.webview.WacWebViewContext;
import com.android.wacai.webview.exception.WebError;
import com.android.lanrovan.webview.middleware.IOnWebViewPageFinish;
import com.android.lanrovan.webview.middleware.Next;
import com.android.wacai.webview.middleware.SimpleUrlLoadMiddleware;
import com.android.lanrovan.webview.middleware.Stop;
import com.android.wacai.webview.utils.WvStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理http Referer跳转逻辑,获取当前页面的Url，处理请求的时候的拦截
 */
public class HeaderRefererMiddleware extends SimpleUrlLoadMiddleware implements IOnWebViewPageFinish {

    // 当前页面的Url
    private String refererUrl;

    /**
     * If WvStringUtils.isEmpty judges refererUrl empty, the map stays empty, so the load carries
     * no referer rather than a blank one.
     */
    private Map<String, String> buildRefererHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        if (!WvStringUtils.isEmpty(refererUrl)) {
            headerMap.put("referer", refererUrl);
        }
        return headerMap;
    }

    @Override
    public boolean handleUrl(WacWebViewContext context, String url) {
        try {
            // Any exception from the whitelist check or the load is swallowed and turned into
            // false, which leaves the URL to other handling.
            if (HeaderRefererWhiteListManager.getInstance().isWhiteListed(url)) {
                // 使用referer跳转
                context.getWebView().simpleLoadUrl(url, buildRefererHeaders());
                return true;
            }
        } catch (Exception e) {
            // nothing
        }

        return false;
    }

    @Override
    public void onPageFinished(WacWebViewContext context, WebError error, Stop stop, Next next) {

        // Example: once page A finishes, a later whitelisted link to B loads with the header
        // referer: A.
        refererUrl =  context.getWebView().getCurrentUrl();
        next.next();
    }
}
