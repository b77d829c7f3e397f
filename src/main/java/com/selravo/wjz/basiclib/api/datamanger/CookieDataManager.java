/*
 * A singleton that hands the basic module the app's cookies through a listener that the app
 * registers. Until one is set, or when the listener yields null, callers get an empty list.
 */
package com.selravo.wjz.basiclib.api.datamanger;

import com.selravo.wjz.basiclib.api.dataface.CookieDataListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

/**
 * Hands the app's cookies (the passport) to the basic module; the app registers their source.
 */
public class CookieDataManager {
    private static CookieDataManager instance;
    private CookieDataListener cookieDataListener;

    public static synchronized CookieDataManager getInstance() {
        if (instance == null) {
            instance = new CookieDataManager();
        }
        return instance;
    }

    public void setCookieDataListener(CookieDataListener listener) {
        this.cookieDataListener = listener;
    }

    public List<Cookie> getAppCookieList() {
        List<Cookie> cookies = cookieDataListener == null ? null : cookieDataListener.getAppCookieList();
        // A new empty list is made on each such call, so callers never need a null check. A
        // non-null list from the listener is returned as the same object, not copied.
        return cookies == null ? new ArrayList<Cookie>() : cookies;
    }
}
