package com.selravo.wjz.basiclib.api.face;

/**
 * Receives the result of a finished task.
 */
public interface TaskFinish<T> {
    void finish(T result);
}
