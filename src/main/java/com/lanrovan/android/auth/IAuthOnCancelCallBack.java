/*
 * Listener with one no-argument onCancel method, carrying no cancellation reason.
 */
package com.lanrovan.android.auth;

public interface IAuthOnCancelCallBack {
    void onCancel();
}
