/*
 * Lazily builds one shared LoggerImpl on first use; withTag returns it already tagged for its next
 * log call, and setDebuggable toggles its output.
 */
package com.lanrovan.wjz.common.logger;

public class LoggerManager {

    public static LogInterface instance;

    private static void ensureInstance() {
        if (instance == null) {
            instance = new LoggerImpl();
        }
    }

    public static LogInterface withTag(String tag) {
        ensureInstance();
        return instance.t(tag);
    }

    public static void setDebuggable(boolean enabled) {
        ensureInstance();
        instance.setDebuggable(enabled);
    }
}
