package com.lanrovan.lib.common.sdk;

/**
 * Lets the SDKs report back to the host app.
 */
public interface HostInfoUpdater {
    void tokenFailed(int code, String message);

    void printException(Throwable throwable);
}
