package com.selravo.wjz.basiclib.api.cookie;

import com.selravo.wjz.basiclib.api.datamanger.CookieDataManager;

import java.util.List;

import okhttp3.Cookie;

/**
 * The app's cookies, sent by the basic module on the app's own API paths.
 */
public class AppCookieManager {
    private static AppCookieManager instance;

    public static synchronized AppCookieManager getInstance() {
        if (instance == null) {
            instance = new AppCookieManager();
        }
        return instance;
    }

    public List<Cookie> getCookieList() {
        return CookieDataManager.getInstance().getAppCookieList();
    }
}
