/*
 * Whitelist listener added by subscribeLoginChanges that re-syncs login cookies when called with
 * true. The empty Observable completes on subscribe, so the sync runs synchronously on the calling
 * thread. The argument must be a non-null Boolean.
 */
package com.android.lanrovan.webview.helper;

import rx.Observable;
import rx.functions.Action1;

final class LoginStateAction implements Action1{
    private final SessionCookieManager manager;

    private LoginStateAction(SessionCookieManager manager) {
        this.manager = manager;
    }

    public static Action1 create(SessionCookieManager manager) {
        return new LoginStateAction(manager);
    }

    @Override
    public void call(Object o) {
        Boolean isLogin = (Boolean)o;
        if (isLogin) {
            Observable.empty().doOnCompleted(SyncCookiesAction.create(manager)).subscribe(new OnNextSubscriber());
        }
    }
}
