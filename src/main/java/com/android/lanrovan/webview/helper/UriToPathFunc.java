/*
 * Stateless singleton RxJava function that maps a Uri to a string through
 * MiddlewareHelper.getPath, for use in operators such as map.
 */
package com.android.lanrovan.webview.helper;

import android.net.Uri;

import rx.functions.Func1;

final class UriToPathFunc implements Func1<Uri, String> {
    private static final UriToPathFunc INSTANCE = new UriToPathFunc();

    private UriToPathFunc() {
    }

    public static Func1<Uri, String> getInstance() {
        return INSTANCE;
    }

    @Override
    public String call(Uri uri) {
        return MiddlewareHelper.getPath(uri);
    }
}
