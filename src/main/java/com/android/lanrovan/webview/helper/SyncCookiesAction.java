/*
 * Action that calls syncLoginCookies on its manager. LoginStateAction runs it as the completion
 * step of an empty Observable.
 */
package com.android.lanrovan.webview.helper;

import rx.functions.Action0;

final class SyncCookiesAction implements Action0 {
    private final SessionCookieManager manager;

    private SyncCookiesAction(SessionCookieManager manager) {
        this.manager = manager;
    }

    public static Action0 create(SessionCookieManager manager) {
        return new SyncCookiesAction(manager);
    }

    @Override
    public void call() {
        manager.syncLoginCookies();
    }
}
