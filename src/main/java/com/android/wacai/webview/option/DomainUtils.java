/*
 * Tests one part of a configured Domain against the same part of a page's Domain. Each method
 * takes the configured value first.
 */
package com.android.wacai.webview.option;

public class DomainUtils {
    public static boolean matchesScheme(String configScheme, String urlScheme) {

        if (configScheme == null && urlScheme == null) {
            //都是空则命中
            return true;
        } else if (configScheme == null) {
            return false;
        } else if (configScheme.equals(urlScheme) || configScheme.equals("*")) {
            return true;
        } else if (configScheme.equals("http/https")) {
            // The combined "http/https" marker accepts exactly http and https.
            return urlScheme.equals("http") || urlScheme.equals("https");
        }

        return false;
    }

    /**
     * Example: "*.a.com" matches "b.a.com" because the URL host ends with ".a.com". A null on
     * either side never matches.
     */
    public static boolean matchesHost(String configHost, String urlHost) {
        return
                configHost != null && urlHost != null &&
                        (configHost.equals(urlHost)
                                || configHost.equals("*")
                                || (isWildcardHost(configHost)
                                && urlHost.endsWith(configHost.substring(1))));
    }

    /**
     * The prefix test stops at a segment boundary: "/p" matches "/p" and "/p/q" but not "/pq".
     */
    public static boolean matchesPath(String configPath, String urlPath) {
        return configPath != null && urlPath != null &&
                (configPath.equals(urlPath)
                        || configPath.equals("*")
                        || urlPath.startsWith(configPath + "/"));
    }

    /**
     * A lone "*" is caught by the exact wildcard test in matchesHost, so only longer patterns
     * starting with "*" count here.
     */
    private static boolean isWildcardHost(String configScheme) {
        return configScheme != null && configScheme.length() != 1
                && configScheme.startsWith("*");
    }


}
