/*
 * Session-change listener registered by SessionCookieManager's constructor. On each change it
 * writes the second argument as the session_id cookie on every whitelisted host, then flushes.
 */
package com.android.lanrovan.webview.helper;

import com.lanrovan.android.point.PointTraceSessionManager;

final class SessionChangeForwarder implements PointTraceSessionManager.ISessionChangeListener {
    private final SessionCookieManager manager;

    private SessionChangeForwarder(SessionCookieManager manager) {
        this.manager = manager;
    }

    public static PointTraceSessionManager.ISessionChangeListener create(SessionCookieManager manager) {
        return new SessionChangeForwarder(manager);
    }

    @Override
    public void onSessionChanged(String s, String s1) {
        manager.setSessionCookie("session_id", s1);
    }
}
