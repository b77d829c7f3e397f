/*
 * Serializable task run through execute, with a callback it can report its end to.
 */
package com.selravo.wjz.custom_interface;

import java.io.Serializable;

/**
 * TaskService中执行的后台任务，经Intent的"task_type"传入，结束时通过TaskFinish回报
 */
public interface TaskEvent extends Serializable {
    void setEventFinishCallback(TaskFinish<TaskEvent> finishCallback);

    void execute();
}
