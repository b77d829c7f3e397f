/*
 * Adapts the orhanobut Logger to LogInterface: the constructor registers a pretty-printing Android
 * adapter, and every level method forwards to Logger only while enabled is true, so
 * setDebuggable(false) silences them all.
 */
package com.lanrovan.wjz.common.logger;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LoggerImpl implements LogInterface {

    /**
     * Starts true; only setDebuggable changes it.
     */
    private boolean enabled;

    public LoggerImpl() {
        enabled = true;
        // Each entry shows thread info and three call-stack frames after skipping one, under the
        // base tag "wjz".
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(3)
                .methodOffset(1)
                .tag("wjz")
                .build();

        // Logger keeps a global adapter list, so each new LoggerImpl adds another adapter and
        // entries print once per adapter.
        Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter(formatStrategy));

    }

    @Override
    public LogInterface t(String tag) {
        // Sets the tag Logger applies to the next log call; it runs even when disabled and returns
        // this for chaining.
        Logger.t(tag);
        return this;
    }

    @Override
    public void d(String message, Object... args) {
        if (enabled) Logger.d(message, args);
    }

    @Override
    public void log(int priority, String tag, String message, Throwable throwable) {
        if (enabled) Logger.log(priority, tag, message, throwable);
    }

    @Override
    public void d(Object object) {
        if (enabled) Logger.d(object);
    }

    @Override
    public void e(String message, Object... args) {
        if (enabled) Logger.e(message, args);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        if (enabled) Logger.e(throwable, message, args);
    }

    @Override
    public void i(String message, Object... args) {
        if (enabled) Logger.i(message, args);
    }

    @Override
    public void v(String message, Object... args) {
        if (enabled) Logger.v(message, args);
    }

    @Override
    public void w(String message, Object... args) {
        if (enabled) Logger.w(message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        if (enabled) Logger.wtf(message, args);
    }

    @Override
    public void json(String json) {
        if (enabled) Logger.json(json);
    }

    @Override
    public void xml(String xml) {
        if (enabled) Logger.xml(xml);
    }

    @Override
    public void setDebuggable(boolean enabled) {
        this.enabled = enabled;
    }
}
