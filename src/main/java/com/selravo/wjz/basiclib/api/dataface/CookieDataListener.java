/*
 * Supplies the cached OkHttp cookie list to whichever component asks for it.
 */
package com.selravo.wjz.basiclib.api.dataface;

import java.util.List;

import okhttp3.Cookie;

/**
 * 用于获取缓存Cookie的监听接口
 */
public interface CookieDataListener {
    List<Cookie> getAppCookieList();
}
