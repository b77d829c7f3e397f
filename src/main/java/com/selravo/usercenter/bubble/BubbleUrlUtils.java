/*
 * Builds image URLs from relative paths and adds query parameters to URLs.
 */
package com.selravo.usercenter.bubble;

import android.webkit.URLUtil;

import com.selravo.wjz.basiclib.api.network.ApiUrls;

import java.net.URI;

public class BubbleUrlUtils {

    /**
     * http and https urls pass unchanged; anything else is treated as a path under
     * ApiUrls.photoUrl.
     */
    public static String toFullUrl(String url) {
        if (URLUtil.isNetworkUrl(url)) {
            return url;
        }
        return ApiUrls.photoUrl + url;
    }

    /**
     * 追加链接请求参数
     */
    public static String appendQueryParam(String url, String params) {

        try {
            URI uri = new URI(url);
            String query = uri.getQuery();
            query = query == null ? params : query + "&" + params;

            URI newUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), query, uri.getFragment());
            return newUri.toString();
        } catch (Exception e) {
            // Any parse failure, including a null url, returns the input unchanged.
            return url;
        }
    }

}
