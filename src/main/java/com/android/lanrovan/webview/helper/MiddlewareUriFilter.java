/*
 * Singleton matcher that MiddlewareHelper registers for in-place loading. It casts its argument to
 * Uri and returns UrlUtils.isCloseScheme for it.
 */
package com.android.lanrovan.webview.helper;

import android.net.Uri;

import com.android.wacai.webview.middleware.common.UrlUtils;

import rx.functions.Func1;

final class MiddlewareUriFilter implements Func1 {
    private static final MiddlewareUriFilter instance = new MiddlewareUriFilter();

    public static Func1 getInstance() {
        return instance;
    }

    private MiddlewareUriFilter() {

    }

    @Override
    public Object call(Object o) {
        Uri uri = (Uri)o;
        return UrlUtils.isCloseScheme(uri);
    }
}
