package com.lanrovan.lib.common.assist;

/**
 * Debug logging of the common library; quiet unless DebugLog is enabled.
 */
public class Log {

    public static int d(String tag, String msg) {
        return DebugLog.debug(tag, msg);
    }
}
