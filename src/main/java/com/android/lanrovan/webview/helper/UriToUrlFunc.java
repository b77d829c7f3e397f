/*
 * Stateless singleton RxJava function that maps a Uri to a string through MiddlewareHelper.getUrl,
 * for use in operators such as map.
 */
package com.android.lanrovan.webview.helper;

import android.net.Uri;

import rx.functions.Func1;

final class UriToUrlFunc implements Func1<Uri, String> {
    private static final UriToUrlFunc INSTANCE = new UriToUrlFunc();

    private UriToUrlFunc() {
    }

    public static Func1<Uri, String> getInstance() {
        return INSTANCE;
    }

    @Override
    public String call(Uri uri) {
        return MiddlewareHelper.getUrl(uri);
    }
}
