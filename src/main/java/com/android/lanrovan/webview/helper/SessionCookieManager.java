/*
 * Writes session and login cookies into the WebView provider's cookie manager for every host in
 * WhiteListManager's list, and checks that the login cookies are present. Creating the singleton
 * seeds session_id, subscribes to session-id changes, and registers a whitelist listener that
 * rewrites session_id after each reload. subscribeLoginChanges adds a further listener that
 * re-syncs the login token. Token cookies are secure and set on the https URL; the session cookie
 * is not.
 */
package com.android.lanrovan.webview.helper;

import android.text.TextUtils;

import com.android.lanrovan.webview.WebViewEnvironment;
import com.lanrovan.android.point.PointTraceSessionManager;
import com.lanrovan.lib.common.sdk.HostInfoExtractor;
import com.lanrovan.lib.common.sdk.SdkManager;

public class SessionCookieManager {
    /**
     * Built at class load, so the constructor's cookie writes use whatever hosts the whitelist
     * holds at that moment, which may be none if WhiteListManager.load has not yet run.
     */
    private static SessionCookieManager instance = new SessionCookieManager();

    public static SessionCookieManager getInstance() {
        return instance;
    }

    private SessionCookieManager() {
        setSessionCookie("session_id", PointTraceSessionManager.getInstance().getSessionId());
        PointTraceSessionManager.getInstance().addSessionChangeListener(SessionChangeForwarder.create(this));
        WhiteListManager.getInstance().addListener(LoginCookieAction.create(this));
    }

    /**
     * Each call adds another listener, so calling this twice syncs twice per whitelist reload.
     */
    public void subscribeLoginChanges() {
        WhiteListManager.getInstance().addListener(LoginStateAction.create(this));
    }

    public void syncLoginCookies() {
        synchronized (this) {
            if (SdkManager.getInstance().getExtractor().isLogged()) {
                HostInfoExtractor extractor = SdkManager.getInstance().getExtractor();
                for (String host : WhiteListManager.getInstance().getHosts()) {
                    setSecureCookie(host, String.format("%s=%s", "wctk", extractor.getToken()));
                    setSecureCookie(host, String.format("%s=%s", "access_token", extractor.getToken()));
                    setSecureCookie(host, String.format("%s=%s", "X-Access-Token", extractor.getToken()));
                    setSecureCookie(host, String.format("%s=%s", "X-ACCESS-TOKEN", extractor.getToken()));
                }
                setSessionCookie("session_id", PointTraceSessionManager.getInstance().getSessionId());
                flushCookies();
            }
        }
    }

    /**
     * Overwrites the four token cookies with empty values on each host, without checking login
     * state first.
     */
    public void clearLoginCookies() {
        synchronized (this) {
            for (String host : WhiteListManager.getInstance().getHosts()) {
                setSecureCookie(host, "wctk=");
                setSecureCookie(host, "access_token=");
                setSecureCookie(host, "X-Access-Token=");
                setSecureCookie(host, "X-ACCESS-TOKEN=");
            }
            flushCookies();
        }
    }

    /**
     * Flushes as well, so the session listeners need no separate flush.
     */
    final void setSessionCookie(String key, String value) {
        String[] hosts = WhiteListManager.getInstance().getHosts();
        for (String host : hosts) {
            setCookie(host, key + "=" + value);
        }
        flushCookies();
    }

    /**
     * The bare host is passed as the URL, without a scheme.
     */
    public void setCookie(String host, String cookie) {
        WebViewEnvironment.getInstance().getWebViewProvider().getCookieManager().setCookie(host, cookie +";domain=." +host);
    }

    private void setSecureCookie(String host, String cookie) {
        WebViewEnvironment.getInstance().getWebViewProvider().getCookieManager().setCookie("https://" + host, cookie + ";domain=." + host + ";secure");
    }

    public void flushCookies() {
        WebViewEnvironment.getInstance().getWebViewProvider().getCookieManager().flush();
    }

    /**
     * Returns false when logged out, when any host has no cookies, or when a host lacks any of the
     * four name=token pairs. With an empty host list and an active login it returns true.
     */
    public Boolean isLoginCookieValid() {
        if (!SdkManager.getInstance().getExtractor().isLogged()) {
            return Boolean.valueOf(false);
        }

        String[] hosts = WhiteListManager.getInstance().getHosts();
        boolean isLoginCookieValid = true;
        for (String host : hosts) {
            String cookie = WebViewEnvironment.getInstance().getWebViewProvider().getCookieManager().getCookie("https://" + host);
            if (TextUtils.isEmpty(cookie)) {
                return false;
            }
            isLoginCookieValid &= cookie.contains(String.format("%s=%s",
                    "wctk", SdkManager.getInstance().getExtractor().getToken()));
            isLoginCookieValid &= cookie.contains(String.format("%s=%s",
                    "X-Access-Token", SdkManager.getInstance().getExtractor().getToken()));
            isLoginCookieValid &= cookie.contains(String.format("%s=%s",
                    "X-ACCESS-TOKEN", SdkManager.getInstance().getExtractor().getToken()));
            isLoginCookieValid &= cookie.contains(String.format("%s=%s",
                    "access_token", SdkManager.getInstance().getExtractor().getToken()));
            if (!isLoginCookieValid) {
                return false;
            }
        }

        return isLoginCookieValid;
    }

    public String getCookie(String url) {
        return WebViewEnvironment.getInstance().getWebViewProvider().getCookieManager().getCookie(url);
    }
}
