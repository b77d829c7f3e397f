/*
 * Holds per-task state behind plain getters and setters: a retry count (3 unless changed), a
 * cancelled flag, a status code and a debug flag. None of the fields is volatile or synchronized.
 * The TaskFinish<T> methods are left for subclasses to implement.
 */
package com.selravo.wjz.basiclib.api.util;

import com.selravo.wjz.basiclib.api.face.TaskFinish;

/**
 * 封装一层状态
 */
public abstract class RetryableTask<T> implements TaskFinish<T> {
    private int retryCount = 3; //默认重试次数
    private boolean cancelled;  //是否取消
    private int statusCode;     //状态码
    private boolean debug;      //是否调试模式

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
