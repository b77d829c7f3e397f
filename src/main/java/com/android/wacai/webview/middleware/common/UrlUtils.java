/*
 * Static helpers that read navigation, login and popup flags from URL query parameters and
 * classify hosts and schemes for the middlewares. The nav client, skin, title and close checks try
 * a camel-case parameter name and then its lower-case form. The login, popup, host and scheme
 * checks return false for a null URI. The skin, title and close checks read the URI without a null
 * check.
 */
package com.android.wacai.webview.middleware.common;

import android.net.Uri;
import android.text.TextUtils;

public final class UrlUtils {

    /**
     * 参数有值时去掉 url 中的参数名，并清理多余的 ? 与 &
     */
    public static String removeQueryParam(String url, String param){
        // Null or empty input, and URLs that don't contain the name anywhere, come back unchanged.
        if(TextUtils.isEmpty(url)){
            return url;
        }
        if(!url.contains(param)){
            return url;
        }

        try{
            Uri uri = Uri.parse(url);
            String paramValue = uri.getQueryParameter(param);
            // Every occurrence of the name text is removed, but only when the parameter has a
            // non-empty value. A parse failure skips this step, and the separator cleanup below
            // still runs.
            if(!TextUtils.isEmpty(paramValue)){
                url = url.replace(param,"");
            }
        }catch (Exception e){

        }

        // The cleanup merges leftover separators. For example, "a?&b=1&&c=2&" becomes
        // "a?b=1&&c=2&", then "a?b=1&c=2&", then "a?b=1&c=2".
        if(url.contains("?&")){
            url = url.replace("?&","?");
        }

        if(url.contains("&&")){
            url = url.replace("&&","&");
        }


        // Only one trailing ? or & is dropped.
        if(url.endsWith("?") || url.endsWith("&")){
            url = url.substring(0,url.length()-1);
        }

        return url;
    }

    public static boolean isNeedLogin(Uri uri) {
        if (uri == null) {
            return false;
        }
        final String param = uri.getQueryParameter("need_login");
        // Only the value 1 enables login. A missing parameter gives null and therefore false.
        return "1".equalsIgnoreCase(param);
    }

    public static boolean isOwnHost(Uri uri) {
        boolean isOwn = uri != null && uri.getHost() != null && (isHostOrSubdomain(uri.getHost(), "app.example")
                || isHostOrSubdomain(uri.getHost(), "appcloud.example") || isHostOrSubdomain(uri.getHost(), "partner.example"));
        return isOwn;
    }

    private static boolean isHostOrSubdomain(String host, String domain) {
        // Matching the dot-prefixed suffix accepts subdomains such as m.app.example but rejects a
        // different name such as xapp.example.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public static boolean isPopup(Uri uri) {
        if (uri == null) {
            return false;
        }
        final String param = uri.getQueryParameter("popup");
        return "1".equalsIgnoreCase(param);
    }

    public static boolean hasNavSkin(Uri uri) {
        // Either navSkin or navskin with any non-empty value counts. The uri must be non-null
        // here.
        String navSkin = uri.getQueryParameter("navSkin");
        if (TextUtils.isEmpty(navSkin)) {
            navSkin = uri.getQueryParameter("navSkin".toLowerCase());
        }
        boolean hasNavSkin = !TextUtils.isEmpty(navSkin);
        return hasNavSkin;
    }

    public static NavClientMode getNavClientMode(Uri uri) {
        try {
            // Names are tried in the order lanrovanClientNav, wacaiclientNav, lanrovanclientnav,
            // and the first non-empty value wins.
            String navClient = uri.getQueryParameter("lanrovanClientNav");
            if (TextUtils.isEmpty(navClient)) {
                navClient = uri.getQueryParameter("wacaiclientNav");
            }
            if (TextUtils.isEmpty(navClient)) {
                navClient = uri.getQueryParameter("lanrovanClientNav".toLowerCase());
            }

            if (TextUtils.isEmpty(navClient)) {
                return NavClientMode.NONE;
            }
            // Only "1" gives TRUE. Any other non-empty value, such as "0" or "true", gives FALSE.
            return "1".equals(navClient) ? NavClientMode.TRUE : NavClientMode.FALSE;
        } catch (Throwable ignored) {

        }
        // Any throwable, for example from a null uri, also yields NONE.
        return NavClientMode.NONE;

    }



    /**
     * NONE means no flag was given, which callers can treat differently from an explicit FALSE.
     */
    public enum NavClientMode {
        TRUE,
        FALSE,
        NONE

    }

    public static boolean hasNavTitle(Uri uri) {
        String navTitle = uri.getQueryParameter("navTitle");
        if (TextUtils.isEmpty(navTitle)) {
            navTitle = uri.getQueryParameter("navTitle".toLowerCase());
        }
        boolean hasNavTitle = !TextUtils.isEmpty(navTitle);
        return hasNavTitle;
    }

    public static boolean isNavClose(Uri uri) {
        String navClose = uri.getQueryParameter("navClose");
        if (TextUtils.isEmpty(navClose)) {
            navClose = uri.getQueryParameter("navClose".toLowerCase());
        }
        // Only the value 1 closes; any other value, or no value, gives false.
        boolean isNavClose = "1".equalsIgnoreCase(navClose);
        return isNavClose;
    }

    public static boolean isTelUrl(String url) {
        return url != null && url.startsWith("tel:");
    }

    public static boolean isCloseScheme(Uri uri) {
        if (uri == null) {
            return false;
        }
        final String scheme = uri.getScheme();
        if (!"lanrovan".equalsIgnoreCase(scheme)) {
            return false;
        }
        final String host = uri.getHost();
        return "close".equalsIgnoreCase(host);
    }

    public static boolean isTakePhotoUrl(Uri uri) {
        if (uri == null) {
            return false;
        }
        // Only the host is checked, so any scheme with the host takephoto matches.
        return "takephoto".equalsIgnoreCase(uri.getHost());
    }

    public static boolean isGetContactsUrl(Uri url) {
        if (url == null) {
            return false;
        }
        return "getContacts".equalsIgnoreCase(url.getHost());
    }

    public static boolean isSelectContactUrl(Uri url) {
        if (url == null) {
            return false;
        }
        return "getSelectContact".equalsIgnoreCase(url.getHost());
    }
}
