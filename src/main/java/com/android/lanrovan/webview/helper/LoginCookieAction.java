/*
 * Whitelist listener registered by SessionCookieManager's constructor. It ignores its argument
 * and, after each whitelist reload, rewrites session_id with the current session id on every host,
 * including newly added ones.
 */
package com.android.lanrovan.webview.helper;

import com.lanrovan.android.point.PointTraceSessionManager;

import rx.functions.Action1;

final class LoginCookieAction implements Action1 {
    private final SessionCookieManager manager;

    private LoginCookieAction(SessionCookieManager manager) {
        this.manager = manager;
    }

    public static Action1 create(SessionCookieManager manager) {
        return new LoginCookieAction(manager);
    }

    @Override
    public void call(Object o) {
        manager.setSessionCookie("session_id", PointTraceSessionManager.getInstance().getSessionId());
    }
}
