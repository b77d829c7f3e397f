/*
 * Process-wide static store the SDK reads from: the app context, the host bridge, the session, the
 * debug flag, extra parameters, and the HTTP headers sent with page loads. Headers live in one map
 * guarded by headerLock. refreshHeaders rebuilds that map wholesale from the session, while the
 * token and open-id setters patch single entries and the session together under the same lock.
 * getHeaders returns a copy, so callers can iterate without holding the lock. The debug flag also
 * decides which base URLs SdkUrls serves.
 */
package com.jalvotra.tdfinancesdk;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.jalvotra.tdfinancesdk.session.SessionProvider;
import com.jalvotra.tdfinancesdk.util.CookieUtils;
import com.jalvotra.tdfinancesdk.webview.WVJBResponseCallback;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class SdkState {
    /**
     * Starts true; setDebugMode is the only writer.
     */
    private static boolean debugMode = true ;
    /**
     * Not guarded by headerLock, and getParameters returns this live map rather than a copy.
     */
    private static HashMap<String, String> parameters = new HashMap<String, String>();
    private static HashMap<String, String> headers = new HashMap<String, String>();
    private static Context appContext;

    private static ReentrantLock headerLock = new ReentrantLock();
    private static LanrovanFinanceSdkBridge bridge;
    private static SessionProvider session;

    public static void resetEnvironment() {
        SdkUrls.useLanrovanEnvironment();
    }

    public static void putParameter(String name, String value) {
        parameters.put(name, value);
    }

    /**
     * With no bridge the callback gets null at once, so responseCallback must be non-null on that
     * path; otherwise the bridge decides when and what to answer.
     */
    public static void authorize(String code, WVJBResponseCallback responseCallback) {
        if (bridge == null) {
            responseCallback.callback(null);
            return;
        }
        bridge.onAuthorized(code, responseCallback);
    }

    public static void setBridge(LanrovanFinanceSdkBridge bridge) {
        SdkState.bridge = bridge;
    }

    public static void setSession(SessionProvider session) {
        SdkState.session = session;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        SdkState.appContext = appContext;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static HashMap<String, String> getParameters() {
        return parameters;
    }

    /**
     * true selects the cloud-environment URLs and false selects the other set; this runs again on
     * every call.
     */
    public static void setDebugMode(boolean isDebug) {
        debugMode = isDebug;
        if (debugMode) {
            SdkUrls.useYunEnvironment();
        }else {
            SdkUrls.useLanrovanEnvironment();
        }
    }

    public static HashMap<String, String> getHeaders() {
        // The copy is made under the lock, so it never reflects a half-finished refresh or patch.
        HashMap<String, String> hs = new HashMap<String, String>();
        try {
            headerLock.lock();
            hs.putAll(headers);
        } finally {
            headerLock.unlock();
        }
        return hs;
    }

    /**
     * Builds into a local map outside the lock and then swaps the contents in under the lock, so
     * readers see either the old set or the new one. The session is read once into a local, so a
     * concurrent setSession cannot mix two sessions' values. Empty session values are skipped,
     * while the platform and version entries are always added.
     */
    public static void refreshHeaders() {
        HashMap<String, String> temp = new HashMap<String, String>();
        SessionProvider session = SdkState.session;
        if (session != null) {
            putHeaderIfPresent(temp, "X-AppAccessToken", session.getAccessToken());
            putHeaderIfPresent(temp, "X-AppId", session.getAppId());
            putHeaderIfPresent(temp, "X-Mc", session.getMerchantCode());
            putHeaderIfPresent(temp, "X-OpenId", session.getOpenId());
        }
        temp.put("X-Platform", "43");
        temp.put("X-Appver", "1.2.5"); // SDK 版本号
        temp.put("sdkVersion", "1.2.5"); // SDK 版本号
        try {
            headerLock.lock();
            headers.clear();
            headers.putAll(temp);
        } finally {
            headerLock.unlock();
        }

    }

    /**
     * The session gets the raw value, including null, but the header turns null into "", so the
     * key stays present; clearAccessToken instead removes the header entirely.
     */
    public static void setAccessToken(String accessToken) {
        try {
            headerLock.lock();
            if (session != null) {
                session.setAccessToken(accessToken);
            }
            if (accessToken == null) {
                accessToken = "";
            }
            headers.put("X-AppAccessToken", accessToken);
        } finally {
            headerLock.unlock();
        }
    }

    public static void clearAccessToken() {
        try {
            headerLock.lock();
            if (session != null) {
                session.setAccessToken("");
            }
            headers.remove("X-AppAccessToken");
        } finally {
            headerLock.unlock();
        }
    }

    /**
     * Same null handling as setAccessToken: the session gets null, the header gets "".
     */
    public static void setOpenId(String openId) {
        try {
            headerLock.lock();
            if (session != null) {
                session.setOpenId(openId);
            }
            if (openId == null) {
                openId = "";
            }
            headers.put("X-OpenId", openId);
        } finally {
            headerLock.unlock();
        }
    }

    public static void clearOpenId() {
        try {
            headerLock.lock();
            if (session != null) {
                session.setOpenId("");
            }
            headers.remove("X-OpenId");
        } finally {
            headerLock.unlock();
        }
    }


    /**
     * TextUtils.isEmpty is true for both null and "", so neither adds a key.
     */
    private static void putHeaderIfPresent(HashMap<String, String> temp, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        temp.put(key, value);
    }

    public static void initCookies(){
        // The cookie sync manager is created before cookies are removed; it needs the context set
        // by initSdk.
        CookieSyncManager.createInstance(SdkState.getContext());
        CookieUtils.removeCookies(SdkState.getContext(), "http://www.finapp.example");
        CookieUtils.removeCookies(SdkState.getContext(), "https://www.finapp.example");
        CookieUtils.removeCookies(SdkState.getContext(), "http://www.finapp-cloud.example");
        CookieUtils.removeCookies(SdkState.getContext(), "https://www.finapp-cloud.example");
        // The welcome URL is still empty if no environment has been chosen yet.
        CookieUtils.removeCookies(SdkState.getContext(), SdkUrls.getWelcomeUrl());
    }
}
