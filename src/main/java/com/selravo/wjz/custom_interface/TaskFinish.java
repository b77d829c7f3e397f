/*
 * Callback handed a task's result when the task ends.
 */
package com.selravo.wjz.custom_interface;

/**
 * 任务结束回调，data为任务的结果（后台任务传回任务本身）
 */
public interface TaskFinish<T> {
    void finish(T data);
}
