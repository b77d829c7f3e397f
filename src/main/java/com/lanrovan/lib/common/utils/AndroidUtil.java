/*
 * Non-instantiable holder with a private constructor and only a log tag.
 */
package com.lanrovan.lib.common.utils;

@SuppressWarnings("unused")
public final class AndroidUtil {

    private static final String TAG = AndroidUtil.class.getSimpleName();

    private AndroidUtil() {
    }

}
