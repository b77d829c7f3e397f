/*
 * A single shared, stateless Func1 instance that casts its argument to Uri and returns the result
 * of OldUrlInterceptMiddleWare.lambda$static$8.
 */
package com.android.lanrovan.webview.middleware.compat;

import android.net.Uri;

import rx.functions.Func1;

final class OldUrlInterceptMiddleWare$$Lambda$9 implements Func1 {
    private static final OldUrlInterceptMiddleWare$$Lambda$9 instance = new OldUrlInterceptMiddleWare$$Lambda$9();

    private OldUrlInterceptMiddleWare$$Lambda$9() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // A non-Uri argument throws ClassCastException, while null passes the cast unchanged.
        return OldUrlInterceptMiddleWare.lambda$static$8((Uri) obj);
    }
}
