/*
 * Global listener that AuthManager.notifyCancelled calls with an arbitrary reason object.
 */
package com.lanrovan.android.auth;

public interface IGlobalAuthOnCancelCallBack {
    void onCancel(Object reason);
}
