/*
 * Listener with one no-argument onAuth method, carrying no result data.
 */
package com.lanrovan.android.auth;

public interface IAuthOnAuthCallBack {
    void onAuth();
}
