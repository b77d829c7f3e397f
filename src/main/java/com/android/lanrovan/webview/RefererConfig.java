/*
 * Holds one shared, synchronized set of hosts and answers whether a url's host is among them.
 */
package com.android.lanrovan.webview;

import android.net.Uri;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The hosts whose pages must be loaded with a Referer header.
 */
public class RefererConfig {

    private static final RefererConfig instance = new RefererConfig();

    private final Set<String> hosts = Collections.synchronizedSet(new HashSet<String>());

    public static RefererConfig getInstance() {
        return instance;
    }

    public void addHost(String host) {
        hosts.add(host);
    }

    public boolean shouldAddReferer(String url) {
        if (url == null) {
            return false;
        }
        // Hosts match exactly: a url without a host, such as a relative one, gives false, and each
        // subdomain needs its own entry.
        String host = Uri.parse(url).getHost();
        return host != null && hosts.contains(host);
    }
}
