/*
 * An Android input filter that checks the whole text an edit would produce, then either accepts
 * the edit or rejects it outright.
 */
package com.selravo.wjz.basicres.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：只能有一个小数点，小数最多两位，整数部分最多 8 位；开头直接输入小数点时补成 "0."
 */
public class PriceInputFilter implements InputFilter {

    private static final int MAX_INTEGER_DIGITS = 8;
    private static final int MAX_DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the full candidate text from the kept prefix, the inserted characters and the
        // kept suffix; for example, dest "12" with "3" inserted at 2 gives "123".
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            // Returning null accepts the edit unchanged; this covers deletions that leave the
            // field empty.
            return null;
        }
        if (result.equals(".")) {
            return "0.";
        }
        int dot = result.indexOf('.');
        if (dot != result.lastIndexOf('.')) {
            // An empty string rejects the edit, so the field keeps its previous text.
            return "";
        }
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (c != '.' && (c < '0' || c > '9')) {
                return "";
            }
        }
        String integerPart = dot < 0 ? result : result.substring(0, dot);
        if (integerPart.length() > MAX_INTEGER_DIGITS) {
            return "";
        }
        // Counts the digits after the dot: for "1.234", length 5 minus dot 1 minus 1 gives 3,
        // which is over the limit of 2, so the edit is rejected.
        if (dot >= 0 && result.length() - dot - 1 > MAX_DECIMAL_DIGITS) {
            return "";
        }
        return null;
    }
}
