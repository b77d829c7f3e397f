package com.android.lanrovan.webview.callback;

import android.app.Activity;

import rx.Observable;

/**
 * Lets the host app log the user out for a page; emits whether it worked.
 */
public interface IWebViewLogoutCallback {
    Observable<Boolean> doLogout(Activity activity);
}
