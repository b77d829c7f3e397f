package com.lanrovan.lib.common.assist;

import android.util.Base64;

public class EncodeUtils {

    /**
     * Base64 text of the bytes; flags are android.util.Base64 flags. Null bytes give "".
     */
    public static String encode(byte[] bytes, int flags) {
        if (bytes == null) {
            return "";
        }
        return Base64.encodeToString(bytes, flags);
    }
}
