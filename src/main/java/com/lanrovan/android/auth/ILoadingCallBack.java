/*
 * Listener with a single no-argument onLoadingCancel method and no data.
 */
package com.lanrovan.android.auth;

public interface ILoadingCallBack {
    void onLoadingCancel();
}
