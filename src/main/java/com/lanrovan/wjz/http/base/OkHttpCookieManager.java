/*
 * Manages cookies through one in-memory jar that holds a single list shared by all URLs, backed by
 * a CookieCache for persistence. Cookies are taken only from responses of URLs registered with
 * addExcludedUrl, matched as exact full strings, and needCookieHeader returns false for those same
 * URLs. On load the jar ignores the URL and, when memory is empty, refills itself from storage.
 */
package com.lanrovan.wjz.http.base;

import android.text.TextUtils;

import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Okhttp Cookie 管理的 class
 */
public class OkHttpCookieManager implements ICookieInterface {

    private static final String tag = "c";

    /**
     * 提供自定义缓存 Cookie 功能
     */
    private CookieCache cookieStorage;


    public OkHttpCookieManager(CookieCache cookieStorage) {
        this.cookieStorage = cookieStorage;
    }


    // 列表中的地址：保存其响应的 Cookie，但请求时不添加 Cookie Header
    private List<String> excludedUrls = new ArrayList<>();
    private MemoryCookieJar cookieJar = new MemoryCookieJar();

    @Override
    public String getCookieContent() {
        // Passing null works because loadForRequest ignores its URL. The result is joined as
        // "name=value; name=value", e.g. sid=1; lang=en, or an empty string when there are no
        // cookies.
        List<Cookie> cookies = cookieJar.loadForRequest(null);
        StringBuilder builder = new StringBuilder();
        if(cookies!=null&&cookies.size()>0)
        {
            for (Cookie cookie: cookies)
            {
                if (builder.length() > 0) builder.append("; ");
                builder.append(cookie.name());
                builder.append("=");
                builder.append(cookie.value());

            }

        }
        return builder.toString();
    }

    /**
     * cookie 只对部分Http请求有效，不是所有请求都需要添加 Cookie Header<br>
     * 在此返回 url 是否有必要添加
     *
     * @param url Http 请求的地址
     * @return 是否添加 Cookie Header
     */
    @Override
    public boolean needCookieHeader(String url) {
        // 在列表中的地址不添加 Cookie Header
        for (String one : excludedUrls) {
            if (TextUtils.equals(one, url)) return false;
        }
        return true;
    }

    public void clearCookies() {
        // Both layers must be cleared, otherwise the next load would refill memory from storage.
        cookieJar.clearCookies();
        cookieStorage.clearCookies();
    }

    /**
     * 添加可用的 Cookie 地址列表<br>
     * 在 Response return cookie时进行判断操作<br>
     * 同时在添加Header对 Cookie Header的时候进行判断操作
     *
     * @param url cookie 可用地址
     */
    public void addExcludedUrl(String url) {
        // Duplicates and null or empty URLs are ignored.
        if (excludedUrls.contains(url)) return;
        if (TextUtils.isEmpty(url)) return;
        excludedUrls.add(url);
    }

    public CookieJar getCookieJar() {
        return cookieJar;
    }


    /**
     * 判断 Request 的Url 是不是有效的 Cookie 路径
     *
     * @param url 请求路径
     * @return 是否为有效的 Cookie 路径
     */
    private boolean isExcluded(String url) {
        for (String one : excludedUrls) {
            if (TextUtils.equals(url, one)) return true;
        }
        return false;
    }

    /**
     * 用于保存 Response 跟 Request 的时 Cookie 内容
     */
    public class MemoryCookieJar implements CookieJar {
        private List<Cookie> cookies;

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            LoggerManager.withTag(tag).i("==> Save cookies [%1$s] for %2$s",
                    cookiesToString(cookies), url);
            if (url == null) {
                // A null URL means the list came from storage, so it is copied into memory without
                // being saved again.
                this.cookies = new ArrayList<>(cookies);
                return;
            }
            // 只保存列表中地址返回的 Cookie
            if (isExcluded(url.toString())) {
                // Each save replaces the whole list rather than merging it with earlier cookies.
                this.cookies = new ArrayList<>(cookies);
                // 收到 Cookie，需要持久化缓存
                cookieStorage.saveCookies(this.cookies);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // 内存上的 cookies 不存在，需要加载本地存储的
            if (cookies == null || cookies.size() == 0) {
                // This local shadows the field; saveFromResponse with a null URL stores it, and
                // the field is what is returned below. An empty stored list leaves memory empty,
                // so the next request reads storage again.
                List<Cookie> cookies = cookieStorage.getCookies();
                if(cookies!=null) saveFromResponse(null, cookies);
            }
            LoggerManager.withTag(tag).i("==> Load cookies [%1$s] for %2$s",
                    cookiesToString(cookies), url);
            return cookies;
        }

        public void clearCookies() {
            LoggerManager.withTag(tag).i("==> Clear cookies");
            if (cookies != null) {
                cookies.clear();
                // Setting the field to null makes the next load read storage again.
                cookies = null;
            }
        }

        // 只输出 Cookie 名称，不把 Cookie 值写进日志
        private String cookiesToString(List<Cookie> list) {
            // 空的 Cookie 列表
            if (list == null || list.size() == 0) return null;
            StringBuilder builder = new StringBuilder();
            int index = 0;
            for (Cookie one : list) {
                builder.append(one.name());
                // The separator is skipped after the last name, e.g. sid and lang give "sid/lang".
                if (index != list.size() - 1) builder.append("/");
                index++;
            }
            return builder.toString();
        }
    }


}
