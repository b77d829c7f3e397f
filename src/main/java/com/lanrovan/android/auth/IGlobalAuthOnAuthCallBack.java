/*
 * Global listener that AuthManager.notifyAuthorized calls with an arbitrary payload object.
 */
package com.lanrovan.android.auth;

public interface IGlobalAuthOnAuthCallBack {
    void onAuth(Object value);
}
