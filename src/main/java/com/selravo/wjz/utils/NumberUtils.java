/*
 * Formats and parses the amounts the app shows: rounding with BigDecimal, fixed-decimal text from
 * String.format under Locale.US, and currency text with thousands separators built by
 * formatCurrency. formatMoney and formatNumericString both delegate to formatCurrency, and
 * formatWithWanUnit runs its output through trimTrailingZeros to drop needless zeros. Smaller
 * helpers build #RRGGBB colour strings, measure the display width of mixed Chinese and Latin text,
 * and test strings against regular expressions. All members are static and hold no state.
 */
package com.selravo.wjz.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字工具类
 */
public class NumberUtils {

    /**
     * 四舍五入，double型
     *
     * @param d      待处理数
     * @param newScale 目标精度
     * @return 处理结果
     */
    public static double roundDouble(double d, int newScale) {
        // new BigDecimal(double) takes the double's exact binary value, and HALF_UP then rounds
        // it, so roundDouble(1.25, 1) gives 1.3.
        BigDecimal bd = new BigDecimal(d);
        return bd.setScale(newScale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入，float型
     */
    public static float roundFloat(float f, int newScale) {
        BigDecimal bd = new BigDecimal(f);
        return bd.setScale(newScale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static String formatInteger(double num) {
        String formatNumber;
        // Locale.US keeps '.' as the decimal mark whatever the device locale is, and %.0f rounds
        // to a whole number, so 2.5 gives "3".
        formatNumber = String.format(Locale.US, "%.0f", num);
        return formatNumber;
    }


    public static String formatTwoDecimals(double num) {
        String formatNumber;
        formatNumber = String.format(Locale.US, "%.2f", num);
        return formatNumber;
    }

    /**
     * 过滤掉数字字符串中的 逗号
     */
    public static String filterNumericChars(String str) {

        // Keeps only digits, '-' and '.', so "1,234.50" becomes "1234.50"; null or empty input
        // yields "0.00" rather than an empty string.
        if (StringUtil.isNotEmpty(str)) {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < str.length(); i++) {
                String ch = str.substring(i, i + 1);

                if (isNumericChar(ch)) {
                    buf.append(ch);
                }

            }
            return buf.toString();
        } else {
            return "0.00";
        }

    }

    public static boolean isNumericChar(String check) {

        // With matches() the whole input must be a single '-', '.' or digit, so any string longer
        // than one character never matches.
        Pattern p = Pattern.compile("-|[.]|^[0-9]");

        return p.matcher(check).matches();
    }

    public static String formatNumericString(String numstr) {

        if (StringUtil.isNotBlank(numstr)) {
            // Text that is not a plain number, such as one that still holds commas, makes this
            // throw NumberFormatException; blank input returns "0.00" instead.
            double num = Double.parseDouble(numstr);
            return formatCurrency(num);
        } else {
            return "0.00";
        }
    }

    /**
     * 移除千分位
     */
    public static String removeThousandsSeparators(String numstr) {
        // Null or empty input returns null; otherwise every comma is removed, so "1,234,567"
        // becomes "1234567".
        if (!TextUtils.isEmpty(numstr)) {
            numstr = numstr.replace(",", "");
        } else {
            return null;
        }
        return numstr;
    }

    public static String formatCurrency(double num) {
        boolean neg = false;
        if (num < 0)
            neg = true;
        // The sign is set aside and the absolute value is rounded to two decimals first, so the
        // currency formatter only ever sees a non-negative amount.
        num = Double.parseDouble(filterNumericChars(formatTwoDecimals(Math.abs(num))));
        NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.US);
        // Example: -1234.5 becomes 1234.50, is formatted as "$1,234.50", is stripped to
        // "1,234.50", and is returned as "-1,234.50".
        String str = nf.format(num).replace("$", "").replace("(", "").replace(")", "");
        if (neg)
            str = "-" + str;
        return str;
    }

    /**
     * Each component goes through toHexByte, so toHexColor(255, 0, 16) gives "#FF0010".
     */
    public static String toHexColor(int red, int green, int blue) {
        return "#" + toHexByte(red) + toHexByte(green) + toHexByte(blue);
    }

    public static String toHexColorWithAlpha(int alpha, int red, int green, int blue) {
        return "#" + toHexByte(alpha) + toHexByte(red) + toHexByte(green) + toHexByte(blue);
    }


    public static String formatWithWanUnit(double num) {
        String formatstr = "";
        // Amounts above 100000 in size are shown in units of ten thousand (万); the two-decimal
        // text from StringUtil is parsed back to a double before it is formatted.
        if (Math.abs(num) > 100000) {
            double cnum = Double.parseDouble(StringUtil.formatTwoDecimals(num / 10000));

            // Quotients above 1000 still get thousands separators from formatCurrency, so a
            // quotient of 1234.5 becomes "1,234.50" and is trimmed to "1,234.5万".
            if (Math.abs(cnum) > 1000.000) {
                formatstr = trimTrailingZeros(formatCurrency(cnum)) + "万";
            } else {
                formatstr = trimTrailingZeros(StringUtil.formatTwoDecimals(cnum)) + "万";
            }

        } else {
            double tnum = 0;

            // If the StringUtil text cannot be parsed, tnum stays 0 and the result is "0", which
            // is "0.00" after trimming.
            try {
                tnum = Double.parseDouble(StringUtil.formatTwoDecimals(num));
            } catch (Exception e) {
                e.printStackTrace();
            }

            formatstr = trimTrailingZeros(formatCurrency(tnum));
        }

        return formatstr;
    }




    /**
     * 计算字符串的显示宽度，中文字符计2，其他字符计1
     */
    public static int getDisplayWidth(String str){
        char[] test = str.toCharArray();
        int count = 0;
        for (int i = 0; i < test.length; i++) {
            char c=test[i];
            // Every char counts as 1 except those from U+0391 to U+FFE5, which count as 2, so
            // "ab中" has width 4; a null string throws NullPointerException.
            if(c>=0x0391&&c<=0xFFE5){//中文字符
                count=count+2;
            }else if(c>=0x0000&&c<=0x00FF){//英文字符
                count=count+1;
            }else{ //其他字符按英文算
                count++;
            }
        }
        return count;
    }

    public static String formatMoney(double money) {
        return formatCurrency(money);

    }

    private static String toHexByte(int b) {
        // Only the low eight bits are used, so 300 becomes 2C; values below 16 get a leading zero,
        // and the letters are upper-cased.
        StringBuilder sb = new StringBuilder(Integer.toHexString(b & 0xFF));
        while(sb.length()<2){
            sb.insert(0, "0");
        }
        return sb.toString().toUpperCase();
    }

    public static String trimTrailingZeros(String str) {

        // The loop body runs only once, and every break leaves it after at most one rule has been
        // applied. So "12.00", "12.0" and "12." all give "12", and "12.30" gives "12.3", while
        // "12.05" and null or empty input come back unchanged.
        do {
            if (!TextUtils.isEmpty(str)) {
                if (str.endsWith(".00")) {
                    str = str.substring(0, str.length() - 3);
                    break;
                }

                if (str.endsWith(".0")) {
                    str = str.substring(0, str.length() - 2);
                    break;

                }

                if (str.endsWith(".")) {
                    str = str.substring(0, str.length() - 1);
                    break;
                }

                if (matchesRegex(str, ".*\\.[1-9]0")) {
                    str = str.substring(0, str.length() - 1);
                    break;
                }
            }
            break;
        } while (true);

        return str;
    }

    /**
     * This matches the whole string, not a substring. The argument order is (text, regex), the
     * reverse of matchesPattern.
     */
    public static boolean matchesRegex(String str, String regex){
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(str);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts an optional sign, then digits with an optional fraction or a bare fraction such as
     * ".5", then an optional exponent within the pattern's ranges, then an optional d or D suffix;
     * "1,000" is rejected.
     */
    public static boolean isNumber(String num) {
        return matchesPattern("^[-+]?(\\d+(\\.\\d*)?|\\.\\d+)([eE]([-+]?([012]?\\d{1,2}|30[0-7])|-3([01]?[4-9]|[012]?[0-3])))?[dD]?$",num);
    }

    private static boolean matchesPattern(String regex, String str) {
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(str);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }


}
