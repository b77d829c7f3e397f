/*
 * Stateless singleton RxJava function that maps a Uri to a NeutronParam through
 * MiddlewareHelper.getQuery, for use in operators such as map.
 */
package com.android.lanrovan.webview.helper;

import android.net.Uri;

import rx.functions.Func1;

final class UriToQueryFunc implements Func1<Uri, NeutronParam> {
    private static final UriToQueryFunc INSTANCE = new UriToQueryFunc();

    private UriToQueryFunc() {
    }

    public static Func1<Uri, NeutronParam> getInstance() {
        return INSTANCE;
    }

    @Override
    public NeutronParam call(Uri uri) {
        return MiddlewareHelper.getQuery(uri);
    }
}
