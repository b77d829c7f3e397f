/*
 * Decrypts a hex-encoded AES ciphertext using a key made by hashing the UTF-8 bytes of a seed
 * through MessageDigest, and returns the plaintext as a string.
 */
package com.lanrovan.android.auth.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    public static String defaultValue = "";

    public static String decryptAes(String hexString, String seed) throws Exception {

        // A null ciphertext or seed returns null instead of throwing; other failures, such as bad
        // padding or non-hex characters, propagate as exceptions.
        if (hexString == null || seed == null) {
            return null;
        }

        byte[] rawKey;
        byte[] encrypted;
        SecretKeySpec sks;
        String value;


        rawKey = seed.getBytes("utf-8");
        rawKey = MessageDigest.getInstance("").digest(rawKey);
        sks = new SecretKeySpec(rawKey, "AES");
        Cipher cCipher = Cipher.getInstance("AES");
        cCipher.init(Cipher.DECRYPT_MODE, sks);
        encrypted = cCipher.doFinal(hexToBytes(hexString));
        // The plaintext bytes are decoded with the platform default charset.
        value = new String(encrypted);

        return value;
    }

    private static byte[] hexToBytes(String hexString) {
        // Each two hex characters make one byte, and an odd trailing character is ignored; for
        // example, "0aF" gives the single byte 0x0A.
        byte[] result = new byte[hexString.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int offset = i * 2;
            result[i] = Integer.valueOf(hexString.substring(offset, offset + 2), 16).byteValue();
        }
        return result;
    }


}
