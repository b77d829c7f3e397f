/*
 * Static string helpers: JSON output through one shared Gson instance, extraction of the first
 * double-quoted run, null-aware equality and emptiness checks, insertion at an index, and
 * two-decimal formatting. The only shared state is the Gson instance, and among the helpers only
 * insert calls another one, isNotEmpty.
 */
package com.lanrovan.wjz.tool;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串相关工具类
 */

public class StringUtils {

    private static Gson gson = new Gson();


    public static String toJson(Object o) {
        return gson.toJson(o);
    }


    public static String extractQuoted(String str) {
        Pattern p = Pattern.compile("\"(.*?)\"");
        Matcher m = p.matcher(str);
        // The lazy pattern takes the shortest quoted run, so for a"bc"d"e" the result is bc. With
        // no pair of quotes the input comes back unchanged, and a null str throws
        // NullPointerException in matcher.
        if (m.find()) return str = new StringBuilder(m.group()).substring(1, m.group().length() - 1);
        return str;
    }


    /**
     * 比较两个字符序列的内容是否相同
     *
     * @return boolean
     */
    public static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        } else if (cs1 != null && cs2 != null) {
            int length = cs1.length();
            if (length != cs2.length()) {
                return false;
            } else {
                // Two Strings use String.equals; mixed types such as a StringBuilder and a String
                // are compared char by char after the length check.
                if (cs1 instanceof String && cs2 instanceof String) {
                    return cs1.equals(cs2);
                } else {
                    for (int i = 0; i < length; i++) {
                        if (cs1.charAt(i) != cs2.charAt(i)) return false;
                    }

                    return true;
                }
            }
        } else {
            return false;
        }
    }


    public static final String insert(String str, String insertstr, int position) {
        if (isNotEmpty(str)) {
            // Copies str one character at a time and adds insertstr just before index position,
            // e.g. insert("abcd", "X", 2) gives "abXcd". A position at or past the end appends,
            // and an empty or null str returns insertstr alone.
            if (position < str.length()) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < str.length(); i++) {
                    if (i == position) {
                        sb.append(insertstr);
                    }
                    sb.append(str.substring(i, i + 1));
                }
                return sb.toString();
            } else {
                return str + insertstr;
            }
        } else {
            return insertstr;
        }
    }


    public static String formatAmount(double source) {
        // #0.00 always keeps one integer digit and two decimals, so 5 gives "5.00" and 0.5 gives
        // "0.50". Rounding uses DecimalFormat's default HALF_EVEN, and the separator comes from
        // the default locale.
        DecimalFormat format = new DecimalFormat("#0.00");
        return format.format(source);
    }


    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return str == null ? false : !isEmpty(str);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        // Compares through toString, so a StringBuilder holding "ab" equals the String "ab"; two
        // nulls are equal and a single null is not.
        return a == null ? b == null : b != null && a.toString().equals(b.toString());
    }
}
