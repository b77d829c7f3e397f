package com.android.wacai.webview;

/**
 * The empty page a web view loads before its real url, so the bridge is ready when it arrives.
 */
public class PlaceholderUrls {

    private static final String PLACEHOLDER_URL = "data:text/html;charset=utf-8,<html><head></head><body></body></html>";

    public static String placeholderUrl() {
        return PLACEHOLDER_URL;
    }

    public static boolean isPlaceholderUrl(String url) {
        return PLACEHOLDER_URL.equals(url);
    }
}
