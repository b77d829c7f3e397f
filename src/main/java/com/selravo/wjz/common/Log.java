/*
 * Debug logging. debug and print both go to d, which writes a null message as the text "null".
 */
package com.selravo.wjz.common;

/**
 * 调试日志，写到 android 日志的 debug 级别
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }
}
