/*
 * Classifies and takes apart URL strings with android.net.Uri. Every method catches exceptions
 * from parsing or access, including a null url, and returns false or null instead;
 * getUriWithoutQuery returns the input unchanged.
 */
package com.selravo.wjz.op.toast;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;

public class UriUtil {

    /**
     * uri有效性判断
     */
    public static boolean isValidUri(String url) {
        try {
            Uri uri = Uri.parse(url);
            if (uri.getHost() == null) {
                return false;
            }
            String scheme = uri.getScheme();
            return !TextUtils.isEmpty(scheme);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * http , https 判断
     */
    public static boolean isHttpUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            if (uri.getHost() == null) {
                return false;
            }

            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * app 跳转判断
     * nt://app-wjz 或 nt://sdk-share
     */
    public static boolean isAppScheme(String url) {
        try {
            Uri uri = Uri.parse(url);
            if (uri.getHost() == null) {
                return false;
            }

            String scheme = uri.getScheme();
            String authority = uri.getAuthority();

            if (TextUtils.equals(scheme, "nt")) {
                return TextUtils.equals(authority, "app-wjz") || TextUtils.equals(authority, "sdk-share");
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static String getQueryParameter(String url, String key) {
        try {
            Uri uri = Uri.parse(url);
            // For opaque URIs such as "mailto:a", getQueryParameter throws, and null comes back
            // through the catch.
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getHost(String url) {
        try {
            String host = Uri.parse(url).getHost();
            return host;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取去掉开头 "/" 的 path
     */
    public static String getPathWithoutSlash(String url) {
        try {
            String path = Uri.parse(url).getPath();
            if (TextUtils.isEmpty(path)) {
                return null;
            } else {
                return path.startsWith("/") ? path.substring(1) : path;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 是否存在参数
     */
    public static boolean hasQueryParameters(String url) {
        try {
            final Uri uri = Uri.parse(url);
            final Set<String> queryParameterNames = uri.getQueryParameterNames();
            // Also false for opaque URIs, whose getQueryParameterNames throws.
            return queryParameterNames.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 保留scheme、authority和path
     */
    public static String getUriWithoutQuery(String url) {
        try {
            final Uri uri = Uri.parse(url);
            final StringBuilder sb = new StringBuilder();
            if (uri.getScheme() != null) {
                sb.append(uri.getScheme()).append(':');
            }
            if (uri.getAuthority() != null) {
                sb.append("//").append(uri.getAuthority());
            }
            if (uri.getPath() != null) {
                sb.append(uri.getPath());
            }
            return sb.toString();
        } catch (Exception e) {
            return url;
        }
    }

}
