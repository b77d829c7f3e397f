/*
 * Decrypts hex-encoded AES ciphertext, using a key made from the digest of a seed string's UTF-8
 * bytes.
 */
package com.lanrovan.android.neutron.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    /**
     * Returns null when either argument is null. The plain text is built with the platform default
     * charset, and cipher errors propagate to the caller.
     */
    public static String aesDecrypt(String secret, String seedKey) throws Exception {
        if (secret == null) {
            return null;
        }
        byte[] keys = seedKey != null ? seedKey.getBytes("utf-8") : null;
        if (keys != null) {
            SecretKeySpec skey = new SecretKeySpec(MessageDigest.getInstance("").digest(keys), "AES");

            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skey);
            byte[] result = cipher.doFinal(hexToBytes(secret));

            return new String(result);
        }
        return null;
    }

    /**
     * Parses two characters per byte, so "0aff" gives {0x0a, (byte)0xff}. An odd trailing
     * character is dropped.
     */
    private static   byte[] hexToBytes(String hex) {
        int length = hex.length() / 2;
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return result;
    }

    public static String key = "";
}
