package com.lanrovan.android.neutron.util;

import android.support.annotation.Nullable;

public class StringUtils {

    /**
     * Returns {@code true} if the string is null or 0-length.
     *
     * @param str the string to be examined
     * @return {@code true} if str is null or zero length
     */
    public static boolean isEmpty(@Nullable CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }
}
