package com.lanrovan.android.neutronbridge;

import android.text.TextUtils;

public class UrlUtil {

    /**
     * Adds an encoded query to a URL, after its own query when it has one.
     */
    public static String appendQuery(String url, String query) {
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        if (query.startsWith("?") || query.startsWith("&")) {
            query = query.substring(1);
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
