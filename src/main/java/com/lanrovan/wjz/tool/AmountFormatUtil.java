/*
 * Static string helpers for money amounts and colours. formatCurrency chains formatDecimal and
 * filterChars, parses the result back to a double, and formats it with the US currency format. It
 * then rewrites the text and prefixes it when the value is negative. formatMoneyShort picks
 * between that path and StringUtils.formatAmount, and stripCurrencySuffix trims the result. The
 * colour helpers turn channel ints into two-digit uppercase hex.
 */
package com.lanrovan.wjz.tool;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmountFormatUtil {

	/**
	 * 按 Locale.US 格式化数值.
	 */
	public static String formatDecimal(double d) {
		return String.format(Locale.US, "", d);
	}


	/**
	 * 只保留通过 isSingleCharValid 校验的字符.
	 */
	public static String filterChars(String str) {
		// Works one character at a time. A character is kept only when isSingleCharValid fully
		// matches it. Null or empty input returns an empty string.
		String tmp = "";
		if (StringUtils.isNotEmpty(str)) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < str.length(); i++) {
				tmp = str.substring(i, i + 1);
				if (isSingleCharValid(tmp)) {
					sb.append(tmp);
				}
			}
			return sb.toString();
		}
		return "";
	}

	/**
	 * 判断是否为有效字符
	 */
	public static boolean isSingleCharValid(String str) {
		// The pattern is compiled again on every call, once for each character filterChars checks.
		Pattern p = Pattern.compile("");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 判断是否为有效字符
	 */
	public static boolean isValidInput(String str) {
		Pattern p = Pattern.compile("");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 金额格式化
	 */
	public static String formatCurrency(double number) {

		// The sign is recorded and the value made non-negative, so the formatting below never sees
		// a minus sign; the negative prefix is added back at the end.
		boolean isNegative = number < 0 ? true : false;
		number = Math.abs(number);

		// Double.parseDouble throws NumberFormatException if the filtered text is empty or not a
		// number; formatCurrency does not catch it.
		number = Double.parseDouble(AmountFormatUtil.filterChars(AmountFormatUtil.formatDecimal(number)));
		String numStr = NumberFormat.getCurrencyInstance(Locale.US).format(number);

			numStr = numStr
					.replace("", "")
					.replace("", "")
					.replace("", "");

		if ( isNegative ) {
			numStr = "" + numStr;
		}
		return numStr;
	}


	public static String toHexColorRgb(int r, int g, int b) {
		String R = toHexByte(r);
		String G = toHexByte(g);
		String B = toHexByte(b);

		return "#" + R + G + B;
	}

	public static String toHexColorArgb(int a, int r, int g, int b) {
		String A = toHexByte(a);
		String R = toHexByte(r);
		String G = toHexByte(g);
		String B = toHexByte(b);

		return "#" + A + R + G + B;
	}

	private static String toHexByte(int intValue) {
		// Masking with 0xFF keeps only the low 8 bits, so 300 becomes 44, giving "2C", and -1
		// gives "FF". Values under 16 are padded, so 10 gives "0A".
		StringBuilder s = new StringBuilder(Integer.toHexString(intValue & 0xFF));
		while (s.length() < 2) {
			s.insert(0, "0");
		}
		return s.toString().toUpperCase();
	}


	/**
	 * 【格式化简短的金额字符串】
	 *
	 * @param amountValue
	 * @return
	 */
	public static String formatMoneyShort(double amountValue) {
		// Above 100000 in magnitude, the value is divided by 10000, so 250000 becomes 25. Only
		// results still above 1000 go through formatCurrency.
		if (Math.abs(amountValue) > 100000) {
			amountValue = amountValue / 10000;
			// Passing through Float.parseFloat narrows the value to float precision before it is
			// stored back in the double.
			amountValue = Float.parseFloat(StringUtils.formatAmount(amountValue));
			if (Math.abs(amountValue) > 1000) {
				return AmountFormatUtil.stripCurrencySuffix( AmountFormatUtil.formatCurrency(  amountValue  ) ) + "";
			} else
				return AmountFormatUtil.stripCurrencySuffix(StringUtils.formatAmount(amountValue)) + "";
		}
		double tmpAmount = 0;
		// If the formatted text cannot be parsed, the exception is printed and 0 is formatted
		// instead.
		try {
			tmpAmount = Double.parseDouble((StringUtils
					.formatAmount(amountValue)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return AmountFormatUtil.stripCurrencySuffix( AmountFormatUtil.formatCurrency(tmpAmount) );
	}

	/**
	 * 去掉金额字符串末尾的后缀
	 * @param amountString
	 * @return
	 */
	public static String stripCurrencySuffix(String amountString) {

		if (!TextUtils.isEmpty(amountString)) {
			// The checks run in order, and the first match wins. Each branch removes a fixed
			// number of trailing characters: 3, 2 or 1.
			if (amountString.endsWith(""))
				return amountString.substring(0, amountString.length() - 3);
			else if (amountString.endsWith(""))
				return amountString.substring(0, amountString.length() - 2);
			else if (amountString.endsWith(""))
				return amountString.substring(0, amountString.length() - 1);
			else if (matchesRegex(amountString, ""))
				return amountString.substring(0, amountString.length() - 1);
		}
		return amountString;
	}

	/**
	 * 匹配字符串相关的
	 * @param text
	 * @param regex
	 * @return
	 */
	public static boolean matchesRegex(String text, String regex) {
		// matches() requires the whole text to match the regex, not just part of it.
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(text);
		if (matcher.matches())
			return true;
		else
			return false;
	}

}
