/*
 * Translates between OkHttp Cookie objects and CookieEntity records so a CookieStore can persist
 * them. saveCookies copies every attribute of each cookie into an entity and hands the whole list
 * to the store. getCookies rebuilds Cookies from what the store loads, and clearCookies delegates
 * to the store. A null load yields an empty list.
 */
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

        /**
         * hostOnly picks hostOnlyDomain or domain so the rebuilt cookie matches the same hosts as
         * the saved one. secure and httpOnly are set only when true because the builder's methods
         * for them take no argument.
         */
        public Cookie toCookie() {
            Cookie.Builder builder = new Cookie.Builder();
            builder.name(name);
            builder.value(value);
            builder.expiresAt(expiresAt);
            if (hostOnly) builder.hostOnlyDomain(domain);
            else builder.domain(domain);
            builder.path(path);
            if (secure) builder.secure();
            if (httpOnly) builder.httpOnly();
            return builder.build();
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
        // cookies must not be null; each entry becomes a fresh entity.
        for (Cookie cookie : cookies) {
            CookieEntity temp = new CookieEntity();
            temp.name = cookie.name();
            temp.value = cookie.value();
            temp.expiresAt = cookie.expiresAt();
            temp.domain = cookie.domain();
            temp.path = cookie.path();
            temp.secure = cookie.secure();
            temp.httpOnly = cookie.httpOnly();
            temp.hostOnly = cookie.hostOnly();
            temp.persistent = cookie.persistent();
            list.add(temp);
        }
        storage.saveCookies(list);
    }

    public void clearCookies() {
        storage.clearCookies();
    }
}
