package com.lanrovan.lib.common.sdk;

/**
 * A host updater that can refresh the token and report the outcome.
 */
public interface HostInfoUpdater2 extends HostInfoUpdater {
    void tokenFailed(int code, String message, RefreshTokenListener listener);

    interface RefreshTokenListener {
        void finish(int code, String error);
    }
}
