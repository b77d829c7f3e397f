/*
 * Matches url schemes, hosts and paths against patterns in which only '*' is special, by turning
 * each pattern into a regular expression. Schemes and hosts ignore case, while paths do not.
 */
package com.android.wacai.webview.option;

import java.util.regex.Pattern;

/**
 * Matches the parts of a url against a pattern where "*" stands for any run of characters.
 */
class PatternUtil {

    static boolean matchScheme(String pattern, String scheme) {
        return match(pattern, scheme, true);
    }

    static boolean matchHost(String pattern, String host) {
        return match(pattern, host, true);
    }

    static boolean matchPath(String pattern, String path) {
        return match(pattern, path, false);
    }

    private static boolean match(String pattern, String value, boolean ignoreCase) {
        // A null pattern or a lone '*' accepts anything, even a null value.
        if (pattern == null || "*".equals(pattern)) {
            return true;
        }
        if (value == null) {
            return false;
        }
        StringBuilder regex = new StringBuilder();
        // Limit -1 keeps empty leading and trailing parts, so a pattern that starts or ends with
        // '*' keeps that star. For example, "a*b" becomes the quoted a, then .*, then the quoted
        // b.
        String[] parts = pattern.split("\\*", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                regex.append(".*");
            }
            regex.append(Pattern.quote(parts[i]));
        }
        // matches() needs the whole value to fit, not just a substring.
        return Pattern.compile(regex.toString(), ignoreCase ? Pattern.CASE_INSENSITIVE : 0).matcher(value).matches();
    }
}
