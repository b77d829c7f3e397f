/*
 * Encrypts bytes with AES under one 16-byte key per install, made on first use and stored Base64
 * in the client's preferences. encrypt returns null for null input or any failure.
 */
package com.lanrovan.android.prismclient.utils;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for report parts. The key is made once per install and kept in the client's preferences.
 */
public class AESUtils {
    private static final String KEY_PREF = "report-key";

    public static byte[] encrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot create and store two different keys.
     */
    private static synchronized byte[] key() {
        String stored = SystemUtils.getSharedPreferences().getString(KEY_PREF, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        // NO_WRAP keeps the encoded key on one line, matching the decode above.
        SystemUtils.getSharedPreferences().edit().putString(KEY_PREF, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        return key;
    }
}
