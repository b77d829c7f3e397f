package com.lanrovan.wjz.common.logger;

/**
 * Tagged access to the shared logger of LoggerManager.
 */
public class LogUtil {

    public static LogInterface withTag(String tag) {
        return LoggerManager.withTag(tag);
    }

    public static LogInterface tag(String tag) {
        return LoggerManager.withTag(tag);
    }

    public static LogInterface getLogger(String tag) {
        return LoggerManager.withTag(tag);
    }
}
