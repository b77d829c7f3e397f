package com.lanrovan.wjz.http.base;

import com.lanrovan.wjz.cookie.CookieStore;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

/**
 * 用于自定义策略存储 Cookie ，包括存储内容
 */
public class CookieCache {

    /**
     * 存储 Cookie 的本地实体 <br>
     * 需要在 Okhttp {@link Cookie}
     * Cookie内容做一一映射
     */
    public static class CookieEntity {

        private String name;

        private String value;

        private long expiresAt;

        private String domain;

        private String path;

        private boolean secure;

        private boolean httpOnly;

        private boolean persistent;

        private boolean hostOnly;

        public Cookie toCookie() {
            Cookie.Builder builder = new Cookie.Builder();
            builder.a(name);
            builder.b(value);
            builder.expiresAt(expiresAt);
            if (hostOnly) builder.d(domain);
            else builder.c(domain);
            builder.e(path);
            return builder.a();
        }
    }

    private CookieStore storage;

    public CookieCache(CookieStore storage) {
        this.storage = storage;
    }

    public List<Cookie> getCookies() {
        List<CookieEntity> cookies = storage.loadCookies();
        List<Cookie> list = new ArrayList<>();
        if (cookies != null) {
            for (CookieEntity one : cookies) {
                list.add(one.toCookie());
            }
        }
        return list;
    }

    public void saveCookies(List<Cookie> cookies) {
        List<CookieEntity> list = new ArrayList<>();
        for (Cookie cookie : cookies) {
            CookieEntity temp = new CookieEntity();
            temp.name = cookie.a();
            temp.value = cookie.b();
            temp.expiresAt = cookie.d();
            temp.domain = cookie.f();
            temp.path = cookie.g();
            temp.secure = cookie.i();
            temp.httpOnly = cookie.h();
            temp.hostOnly = cookie.e();
            temp.persistent = cookie.c();
            list.add(temp);
        }
        storage.saveCookies(list);
    }

    public void clearCookies() {
        storage.clearCookies();
    }
}
