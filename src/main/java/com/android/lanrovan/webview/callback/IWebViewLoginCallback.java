package com.android.lanrovan.webview.callback;

import android.app.Activity;

import rx.Observable;

/**
 * Lets the host app log the user in for a page; emits whether the user is logged in after.
 */
public interface IWebViewLoginCallback {
    Observable<Boolean> doLogin(Activity activity);
}
