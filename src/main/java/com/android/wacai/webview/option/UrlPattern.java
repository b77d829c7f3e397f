/*
 * Describes a URL rule as scheme, host and path, where "*" stands for any value, and decides
 * whether the rule applies to another pattern. parse turns a string into a pattern, create
 * normalises the parts, and fully wildcard input collapses into the one shared AppDomain instance
 * held by WebViewOption. matches checks exact equality first, lets AppDomain cover everything, and
 * otherwise defers to PatternUtil field by field.
 */
package com.android.wacai.webview.option;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanrovan.lib.common.sdk.SdkManager;

/**
 * 域名模式
 */
public class UrlPattern implements Comparable {

    private String host;//域名
    private String path;//路径
    private String scheme;//协议类型

    @Override
    public int compareTo(@NonNull Object another) {
        return compareHashes((UrlPattern) another);
    }

    UrlPattern(String scheme, String host, String path) {
        this.host = host;
        this.path = path;
        this.scheme = scheme;
    }

    /**
     * 解析URL
     *
     * @param pattern "*" 返回全局配置，其他地址返回指定配置
     * @return 域名
     */
    @SuppressWarnings("all")
    @Nullable
    public static UrlPattern parse(String pattern) {
        if (pattern == null) return null;
        if (pattern.equals("*")) {
            return UrlPattern.appDomain();
        }
        try {
            Uri uri = Uri.parse(pattern);
            // A string with no scheme, such as "host.test/a", is reparsed as "*://host.test/a",
            // giving scheme "*", host "host.test" and path "/a".
            if (TextUtils.isEmpty(uri.getScheme())) {
                uri = Uri.parse(String.format("%s://%s", "*", pattern));
                return parseUri(uri);
            }
            return parseUri(uri);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private static UrlPattern parseUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        return UrlPattern.create(uri.getScheme(), //协议类型
                uri.getHost(),//域名
                uri.getPath() == null ? "*" : uri.getPath());//理论上不返回null,只是做好处理
    }

    @Nullable
    public static UrlPattern create(@Nullable String scheme, @Nullable String host, @Nullable String path) {
        // A pattern needs a host; an empty or null host yields no pattern.
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        if (TextUtils.isEmpty(path)) {
            path = "*";
        }
        // 全局UrlPattern 模式
        if (TextUtils.isEmpty(scheme) && TextUtils.equals(host, "*") && TextUtils.equals(path, "*")) {
            return UrlPattern.appDomain();
        }
        if (TextUtils.equals(scheme, "*") && TextUtils.equals(host, "*") && TextUtils.equals(path, "*")) {
            return UrlPattern.appDomain();
        }
        // Reached only for patterns that are not fully wildcard; a missing scheme means any
        // scheme, so (null, "host.test", "") becomes ("*", "host.test", "*").
        if (TextUtils.isEmpty(scheme)) {
            scheme = "*";
        }
        // In debug mode a path such as "/a#b" throws; outside debug mode it is kept as given.
        if (path.contains("#") && SdkManager.getInstance().getExtractor().isDebugMode()) {
            throw new RuntimeException("path不支持设置#规则:" + path);
        }
        return new UrlPattern(scheme, host, path);
    }

    /**
     * 域名匹配
     *
     * @param urlPattern 匹配域名
     * @return 是否作用
     */
    public boolean matches(@Nullable UrlPattern urlPattern) {

        if (urlPattern == null) {//空模式不匹配
            return false;
        }
        if (this.equals(urlPattern)) {
            return true;
        }
        if (this instanceof AppDomain) {//任意配置作用于所有模式
            return true;
        }
        //按协议、域名、路径逐项匹配
        return PatternUtil.matchScheme(this.scheme, urlPattern.scheme) &&
                PatternUtil.matchHost(this.host, urlPattern.host) &&
                PatternUtil.matchPath(this.path, urlPattern.path);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a plain UrlPattern holding "*", "*", "*" never equals
        // an AppDomain; create avoids building one by returning the shared AppDomain.
        if (o == null || getClass() != o.getClass()) return false;

        UrlPattern that = (UrlPattern) o;

        if (scheme != null ? !scheme.equals(that.scheme) : that.scheme != null) return false;
        if (host != null ? !host.equals(that.host) : that.host != null) return false;
        return path != null ? path.equals(that.path) : that.path == null;
    }

    @Override
    public int hashCode() {
        int result = scheme != null ? scheme.hashCode() : 0;
        result = 31 * result + (host != null ? host.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }

    /**
     * The shared instance lives in WebViewOption, so the first call here constructs the
     * WebViewOption singleton.
     */
    public static AppDomain appDomain() {
        return WebViewOption.getInstance().getAppDomain();
    }


    /**
     * Compares the two hash codes widened to long, giving 1, -1 or 0; patterns with equal hashCode
     * compare as 0 even when their fields differ.
     */
    public int compareHashes(@NonNull UrlPattern another) {
        long hash = this.hashCode();
        long hash2 = another.hashCode();

        if (hash > hash2) {
            return 1;
        } else if (hash < hash2) {
            return -1;
        }
        return 0;
    }

    public boolean isAppDomain() {
        return equals(UrlPattern.appDomain());
    }

    /**
     * Catch-all rule with all three fields "*"; the instance used at run time is created by
     * WebViewOption and handed out through appDomain().
     */
    public static class AppDomain extends UrlPattern {

        @Override
        public int compareTo(@NonNull Object another) {
            return super.compareHashes((UrlPattern) another);
        }

        AppDomain() {
            super("*", "*", "*");
        }

        @Override
        public boolean equals(Object o) {
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public String toString() {
            return "AppDomain{}";
        }
    }

}
