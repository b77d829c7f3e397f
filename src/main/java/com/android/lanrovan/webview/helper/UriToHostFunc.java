/*
 * Stateless singleton RxJava function that maps a Uri to a string through
 * MiddlewareHelper.getHost, for use in operators such as map.
 */
package com.android.lanrovan.webview.helper;

import android.net.Uri;

import rx.functions.Func1;

final class UriToHostFunc implements Func1<Uri, String> {
    private static final UriToHostFunc INSTANCE = new UriToHostFunc();

    private UriToHostFunc() {
    }

    public static Func1<Uri, String> getInstance() {
        return INSTANCE;
    }

    @Override
    public String call(Uri uri) {
        return MiddlewareHelper.getHost(uri);
    }
}
