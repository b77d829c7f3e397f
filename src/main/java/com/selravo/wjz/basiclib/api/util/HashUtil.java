/*
 * Computes MD5 and SHA-1 digests of strings and renders them as lowercase hexadecimal, two
 * characters per byte. md5() encodes the input as UTF-8 and returns the input unchanged if
 * anything fails. sha1() uses the platform default charset and returns null when SHA-1 is
 * unavailable.
 */
package com.selravo.wjz.basiclib.api.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>
 * Hash Util to get SHA-1 and Md5
 */
public class HashUtil {
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * 转换字节数组为16进制字串
     *
     * @param b 字节数组
     * @return 16进制字串
     */
    public static String toHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHex(b[i]));
        }
        return resultSb.toString();
    }

    private static String byteToHex(byte b) {
        // Shifts negative bytes into 0..255. Example: byte -1 becomes 255, giving d1 = 15 and d2 =
        // 15, so "ff"; byte 10 gives "0a".
        int n = b;
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    /**
     * md5加密
     */
    public static String md5(String origin) {
        // Starts as the input, so a failed digest (or a null input, which throws inside the try)
        // returns the original value rather than a hash.
        String resultString = origin;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = toHexString(md.digest(resultString.getBytes("utf-8")));
        } catch (Exception ex) {
        }
        return resultString;
    }

    /**
     * sha-1计算
     */
    public static String sha1(String info) {
        String sha1Str = null;
        try {
            MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");
            // Unlike md5(), this encodes with the default charset, and a null input throws
            // NullPointerException out of the method.
            sha1Digest.update(info.getBytes());
            byte[] result = sha1Digest.digest();
            sha1Str = toHexString(result);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sha1Str;
    }
}
