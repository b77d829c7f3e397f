/*
 * Logging contract. t picks a tag and returns a logger for chained calls, and the level methods
 * take a message with arguments. log writes one raw entry, and setDebuggable switches output on or
 * off.
 */
package com.lanrovan.wjz.common.logger;

public interface LogInterface {
    LogInterface t(String tag);

    void d(String message, Object... args);

    void d(Object object);

    void log(int priority, String tag, String message, Throwable throwable);

    void e(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void w(String message, Object... args);

    void wtf(String message, Object... args);

    void json(String json);

    void xml(String xml);

    void setDebuggable(boolean enabled);
}
