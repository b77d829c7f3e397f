package com.selravo.wjz.common;

import android.util.Log;

/**
 * 日志工具
 */
public final class LiveLog {

    /**
     * 输出日志
     *
     * @param msg 信息
     */
    public static void logMessage(String msg) {
        if (!isEnabled()){
            return;
        }
        // Never reached while isEnabled returns false.
        Log.i("RecordEveryThingForLive", "RecordEveryThingForLive: " + msg);
    }

    /**
     * 日志输出
     *
     * @param tag             标签
     * @param msg             信息
     */
    public static void logWithTag(String tag, String msg) {
        if (!isEnabled()){
            return;
        }
        Log.i("RecordEveryThingForLive", tag + ": " + msg);
    }


    /**
     * 异常抛出
     *
     * @param who       异常人
     * @param what      异常事情
     * @param throwable 异常
     */
    public static void logThrowable(String who, String what, Throwable throwable) {
        // Ignores isEnabled, and uses the throwable's message as the tag, so throwable must not be
        // null.
        Log.i(throwable.getMessage(), who + ":" + what);
    }

    /**
     * 是否有效
     *
     * @return boolean
     */
    private static boolean isEnabled(){
        // Always false, so logMessage and logWithTag produce no output.
        return false;
    }
}
