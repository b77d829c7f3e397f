package com.android.lanrovan.webview;

/**
 * Host lifecycle points at which pending tasks run.
 */
public enum LifecycleState {
    RESUME, DESTROY
}
