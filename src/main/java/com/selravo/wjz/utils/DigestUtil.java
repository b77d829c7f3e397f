/*
 * Hashes strings with MD5 or SHA-1 and renders each digest as lowercase hex through toHex, and
 * pulls the digits out of free text as a long.
 */
package com.selravo.wjz.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DigestUtil {
    private static final String[] hexDigits = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String toHex(byte[] buff) {
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < buff.length; i++) {
            str.append(byteToHex(buff[i]));
        }
        return str.toString();
    }

    private static String byteToHex(byte b) {
        // Bytes are signed, so negatives are shifted into 0–255 before being split into two hex
        // digits; e.g. -1 becomes 255, giving 15 and 15, so "ff".
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String md5(String s) {
        // On any exception the input string itself is returned instead of a hash.
        String rst = s;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buff = md.digest(s.getBytes("utf-8"));
            rst = toHex(buff);
        } catch (Exception e) {

        }
        return rst;
    }

    public static String sha1(String strSrc) {
        MessageDigest md = null;
        String strDes = null;

        try {
            md = MessageDigest.getInstance("SHA-1"); // 将此换成SHA-1、SHA-512、SHA-384等参数
            // Encodes with the platform default charset, whereas md5 uses UTF-8; the method
            // returns null if SHA-1 is unavailable.
            md.update(strSrc.getBytes());
            byte[] bt = md.digest();
            strDes = toHex(bt);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return strDes;
    }

    public static Long parseDigits(String str) {
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(str);
        // Every non-digit is removed, e.g. "a1b-2" gives "12" and so 12; text with no digits gives
        // 0, and a digit run beyond the long range makes Long.valueOf throw NumberFormatException.
        String digits = m.replaceAll("").trim();
        if (!TextUtils.isEmpty(digits)) {
            return Long.valueOf(digits);
        }
        return 0L;
    }
}
