/*
 * Contract for queued tasks: identifying data, running state, start, and finish callback.
 */
package com.selravo.wjz.logic;

/**
 * 排队等待执行的任务（如引导气泡），同一数据只排一次
 */
public interface IFutureTask {
    Object getData();

    boolean isExecuting();

    boolean start();

    void onFinish();
}
