/*
 * Computes the MD5 digest of a string in the given encoding and formats it as uppercase hex. The
 * output is all 32 characters by default, or only the middle 16 when bit is 16.
 */
package com.soltabex.share.util;

import java.security.MessageDigest;

public class Md5Util {
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private static String toHex(byte[] b) {
        StringBuilder stringBuilder = new StringBuilder();

        // Reads exactly 16 bytes, the length of an MD5 digest.
        for (int i = 0; i < 16; i++) {
            int n = b[i];
            // Java bytes are signed, so adding 256 maps -128..-1 to 128..255. For example, byte
            // -85 becomes 171, which gives d1 = 10 ('A') and d2 = 11 ('B'), so the output is "AB".
            if (n < 0) {
                n += 256;
            }
            int d1 = n >>> 4;
            int d2 = n % 16;
            stringBuilder.append(HEX_DIGITS[d1]);
            stringBuilder.append(HEX_DIGITS[d2]);
        }

        return stringBuilder.toString();
    }

    /**
     * md5 utf-8 32位 大写
     **/
    public static String md5(String src) {
        return md5(src, "UTF-8", 32);
    }

    /**
     * md5
     * 16 or 32位
     **/
    public static String md5(String src, String encoding, int bit) {
        String result;
        MessageDigest messageDigest;
        // A null input returns an empty string without hashing.
        if (src == null) return "";
        try {
            // The algorithm name can be overridden through the system property "MD5.algorithm" and
            // defaults to "MD5".
            messageDigest = MessageDigest.getInstance(System.getProperty("MD5.algorithm", "MD5"));

            if (bit == 16) {
                // Characters 8 to 23 are the middle 16 of the 32-character hex string. Any bit
                // value other than 16 gives the full 32 characters.
                result = toHex(messageDigest.digest(src.getBytes(encoding))).substring(8, 24);
            } else {
                result = toHex(messageDigest.digest(src.getBytes(encoding)));
            }
        } catch (Exception e) {
            // Any failure, such as an unsupported encoding or algorithm name, gives an empty
            // string instead of an exception.
            return "";
        }
        return result;
    }
}
