/*
 * Groups static string helpers: emptiness checks, regex tests for partly typed numbers and
 * e-mails, card-number masking and grouping, decimal and percent formatting, and building a
 * two-style label-and-amount span. The number tests all go through matchesRegex, which rejects
 * null or blank input and requires the whole string to match. formatAmount and stripCommas are
 * paired: one adds thousands separators and the other removes them.
 */
package com.selravo.wjz.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.selravo.wjz.R;
import com.selravo.wjz.mvp.PresenterController;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * 获取文字可视化长度
     *
     * @param text
     * @return
     */
    public static int visualLength(String text) {
        if (isEmpty(text)) {
            return 0;
        }
        // Wide characters count twice, e.g. "ab中" has length 3 and one wide char, giving 4.
        return text.length() + countWideChars(text);
    }

    public static int countWideChars(String text) {
        char[] chararr = text.toCharArray();
        int chineseCharsCount = 0;
        for (int i = 0; i < chararr.length; i++) {
            // A char survives the cast to byte and back only when it lies in 0x00–0x7F or
            // 0xFF80–0xFFFF; every other char, such as a CJK character, is counted.
            if (chararr[i] != (char)(byte) chararr[i]) {
                chineseCharsCount++;
            }
        }
        return chineseCharsCount;
    }

    /**
     * 在源字符串的某位置插入一个字符串<br>
     *
     * @param source   源字符串 如ABCDEFG
     * @param insertSt 要插入的字符串 如0
     * @param index    索引号 如index=2
     * @return
     */
    public static final String insert(String source, String insertSt, int index) {
        if (isNotEmpty(source)) {
            // insertSt goes before the char at index, e.g. ("ABCDEFG", "0", 2) gives "AB0CDEFG".
            // An index at or past the end appends it, and a negative index matches no position, so
            // the source comes back unchanged.
            if (index < source.length()) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < source.length(); i++) {
                    if (i == index) {
                        sb.append(insertSt);
                    }
                    sb.append(source.substring(i, i + 1));
                }
                return sb.toString();
            } else {
                return source + insertSt;
            }
        } else {
            // A null or empty source yields insertSt alone.
            return insertSt;
        }
    }

    /**
     * 判断所给的字符串是否是数字
     *
     * @param text
     * @return 是数字返回true, 否则返回false
     */
    public static boolean isDigits(String text) {
        // The * also matches nothing, so an empty string returns true, and a null argument makes
        // matcher throw NullPointerException.
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(text);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测是否以0开头的数字
     *
     * @param value
     * @return
     */
    public static boolean isZeroPrefixedNumber(String value) {
        // Matches a leading 0 followed by at least one more digit, with an optional fraction:
        // "012" and "01.5" match, but "0" and "0.5" do not.
        return matchesRegex("(0{1}\\d+)|(0{1}\\d+\\.\\d*)", value);
    }

    /**
     * 是否是10进制数
     *
     * @param value
     * @return
     */
    public static boolean isNumeric(String value) {
        // A sign is allowed only in the decimal form: "-1.5" and "15" match, while "-1" and "1."
        // do not.
        return matchesRegex("([-+]{0,1}\\d+\\.\\d+)|(\\d+)", value);
    }

    /**
     * 是否是小数点后的数字
     *
     * @param value
     * @return
     */
    public static boolean isFractionOnly(String value) {
        return matchesRegex("\\.\\d+", value);
    }

    private static boolean matchesRegex(String pattern, String value) {
        if (value == null || value.trim().equals("")) {
            return false;
        }
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(value);
        return m.matches();
    }

    /**
     * 是否是小数点结尾
     *
     * @param value
     * @return
     */
    public static boolean endsWithDot(String value) {
        // Matches a number typed up to its decimal point, e.g. "12.".
        return StringUtil.matchesRegex("\\d+\\.", value);
    }

    /**
     * 0.103这种形式的数值
     *
     * @param value
     * @return
     */
    public static boolean isZeroPointDecimal(String value) {
        return matchesRegex("0\\.\\d+", value);
    }

    /**
     * 四舍五入保留两位小数
     *
     * @param data
     * @return
     */
    public static String formatTwoDecimals(double data) {
        // Always gives two fraction digits and at least one integer digit, e.g. 3.456 gives "3.46"
        // and 5 gives "5.00".
        return new DecimalFormat("#0.00").format(data);
    }

    /**
     * 获取卡号
     *
     * @param cardNo
     * @return
     */
    public static String maskCardNumber(String cardNo) {
        // Keeps the first and last four chars, e.g. "6222021234567890" gives "6222  ****  ****
        // 7890"; input shorter than four chars makes substring throw.
        return cardNo.substring(0, 4) + "  ****  ****  " + cardNo.substring(cardNo.length() - 4, cardNo.length());
    }

    /**
     * 格式化银行卡号
     *
     * @param cardNo
     * @return
     */
    public static String groupCardNumber(String cardNo) {
        // Adds a space after each four-digit run that is followed by another digit, so
        // "6222021234567890" becomes "6222 0212 3456 7890" with no trailing space.
        return cardNo.replaceAll("([\\d]{4})(?=\\d)", "$1 ");
    }

    /**
     * 是否是邮箱
     *
     * @param strEmail
     * @return
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * @param value 将传入的参数乘100，转换成保留两位小数的百分数
     * @return
     */
    public static String toPercent(double value) {
        double result = value * 100;
        String point = "0.";
        // Builds the pattern "0.00", so 0.1234 becomes 12.34 and then "12.34%".
        for (int i = 0; i < 2; i++) {
            point += "0";
        }
        DecimalFormat df = new DecimalFormat(point);
        String percent = df.format(result) + "%";
        return percent;
    }

    public static boolean isEmpty(String str) {
        return (str == null) || (str.length() == 0);
    }

    public static boolean isNotEmpty(String str) {
        return (str == null) ? false : !isEmpty(str);
    }
    public static boolean isNotBlank(String str) {
        // Trims before checking, so a whitespace-only string is not blank; a null argument throws
        // NullPointerException.
        return !isEmpty(str.trim());
    }

    public static String wrapWithLtrMark(String orig) {
        if (isNotEmpty(orig)) {
            // Wraps the text in U+202D (left-to-right override) and U+202C (pop directional
            // formatting) so it lays out left to right; null or empty input returns null.
            return "\u202D" + orig + "\u202C";
        }
        return null;
    }

    public static SpannableString buildLabelSpan(Context context, String label, double cost, int textAppearanceId) {

        String currency = PresenterController.getInstance().getCurrency();
        // The text is the label, a newline, then the currency symbol and the formatted cost.
        String money = label + "\n" + PresenterController.getInstance().getCurrencySymbol(currency) + NumberUtils.trimTrailingZeros(
                NumberUtils.formatWithWanUnit(cost));
        SpannableString spanDefaultStr = new SpannableString(money);//"类别\n￥21,800"
        // The gray style covers the label's chars only; the second span starts at label.length() +
        // 1 to skip the newline and runs to the end.
        spanDefaultStr.setSpan(new TextAppearanceSpan(context, R.style.chart_center_txt_gray_style), 0,
                label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanDefaultStr.setSpan(new TextAppearanceSpan(context, textAppearanceId), label.length() + 1,
                money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanDefaultStr;
    }

    public static String formatAmount(String amountStr) {
        if (TextUtils.isEmpty(amountStr)) {
            return amountStr;
        }
        // Zero and 0.x values skip formatting because ",###.00" requires no integer digit and
        // would turn 0.5 into ".50" and 0 into ".00".
        if (TextUtils.equals(amountStr, "0.00") || TextUtils.equals(amountStr, "0") || StringUtil.isZeroPointDecimal(amountStr)) {
            return amountStr;
        }
        // Adds thousands separators and two decimals, e.g. "1234.5" gives "1,234.50"; text that is
        // not a number makes parseDouble throw NumberFormatException.
        return new DecimalFormat(",###.00").format(Double.parseDouble(amountStr));
    }

    public static String stripCommas(String mainAmountStr) {
        if (TextUtils.isEmpty(mainAmountStr)) {
            return mainAmountStr;
        }
        // Undoes formatAmount's separators, e.g. "1,234.50" gives "1234.50"; null or empty input
        // is returned as is.
        return mainAmountStr.replaceAll(",", "");
    }

}
