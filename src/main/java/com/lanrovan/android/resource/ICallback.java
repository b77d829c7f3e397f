/*
 * Declares a callback with a typed success result and a Throwable error path.
 */
package com.lanrovan.android.resource;

public interface ICallback<T> {
    void onResult(T result);
    void onError(Throwable throwable);
}
