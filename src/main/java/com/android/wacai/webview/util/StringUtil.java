package com.android.wacai.webview.util;

public class StringUtil {

    /** The text without surrounding blanks; null as "". */
    public static String format(String text) {
        return text == null ? "" : text.trim();
    }
}
