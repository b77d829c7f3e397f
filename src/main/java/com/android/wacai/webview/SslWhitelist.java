/*
 * Decides whether a url's host is one of WhiteListManager's hosts. Matching is exact string
 * equality on the whole host, so a subdomain of a listed host does not match.
 */
package com.android.wacai.webview;

import android.net.Uri;

import com.android.lanrovan.webview.helper.WhiteListManager;

/**
 * Certificate errors are let through without asking only on the SDK's whitelisted hosts.
 */
public class SslWhitelist {

    private static final SslWhitelist instance = new SslWhitelist();

    public static SslWhitelist getInstance() {
        return instance;
    }

    public boolean isTrusted(String url) {
        String host = Uri.parse(url).getHost();
        // A url without a host, such as a data: url or a relative path, is never whitelisted.
        if (host == null) {
            return false;
        }
        for (String trusted : WhiteListManager.getInstance().getHosts()) {
            if (host.equals(trusted)) {
                return true;
            }
        }
        return false;
    }
}
