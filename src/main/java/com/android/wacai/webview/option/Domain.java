/*
 * Describes a URL pattern of scheme, host and path, used as the key for stored options and matched
 * against loaded pages. parse() and create() turn strings into a Domain. They fold any
 * all-wildcard pattern into the single AppDomain held by AppOption, fill a missing scheme with the
 * combined "http/https" marker and fill a missing path with "*". matches() tests a configured
 * pattern against a concrete domain and delegates the per-part checks to DomainUtils. equals() and
 * hashCode() make equal patterns interchangeable as map keys.
 */
package com.android.wacai.webview.option;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class Domain implements Comparable {

    /**
     * Orders by hashCode only, so two different domains whose hashes collide compare as 0.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        //实现hash值比较
        return compareHash((Domain) o);
    }

    private String host;//域名
    private String path;//路径，*代表所有地址都可访问

    /**
     * 匹配为http/https不校验，特殊协议如mailto等数据需要带上才能校验
     */
    private String scheme;//*代表所有的scheme都允许

    Domain(String scheme, String host, String path) {
        this.host = host;
        this.path = path;
        this.scheme = scheme;
    }

    @Nullable
    public static Domain parse(String uri) {
        Domain domain = null;
        if (uri != null) {
            if (uri.equals("*")) {
                domain = Domain.getAppDomain();
            } else {
                try {
                    Uri first = Uri.parse(uri);
                    if (!TextUtils.isEmpty(first.getScheme())) {
                        domain = fromUri(first);
                    } else {
                        // Input without a scheme, such as "example.com/a", is prefixed with the
                        // "http/https" marker and parsed again.
                        domain = fromUri(Uri.parse(String.format("%s://%s", "http/https", uri)));
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        }

        return domain;
    }

    @Nullable
    private static Domain fromUri(Uri uri) {
        // A null path becomes "*", so a bare host covers every path.
        return uri == null ? null : Domain.create(uri.getScheme(), uri.getHost(), uri.getPath() == null ? "*" : uri.getPath());
    }

    @Nullable
    public static Domain create(@Nullable String scheme, @Nullable String host, @Nullable String path) {
        Domain domain;
        // Without a host there is no pattern, so null is returned.
        if (TextUtils.isEmpty(host)) {
            domain = null;
        } else {
            if (TextUtils.isEmpty(path)) {
                path = "*";
            }

            // An empty scheme or "*", together with host "*" and path "*", means every URL. Both
            // cases return the shared AppDomain instead of a new instance.
            if (TextUtils.isEmpty(scheme) && TextUtils.equals(host, "*") && TextUtils.equals(path, "*")) {
                domain = getAppDomain();
            } else if (TextUtils.equals(scheme, "*") && TextUtils.equals(host, "*") && TextUtils.equals(path, "*")) {
                domain = getAppDomain();
            } else {
                // An empty scheme becomes "http/https", which DomainUtils.matchesScheme accepts
                // for either http or https.
                scheme = TextUtils.isEmpty(scheme) ? "http/https" : scheme;
                domain = new Domain(scheme, host, path);
            }
        }
        return domain;
    }

    /**
     * Called on the configured pattern with the page's domain as the argument; the AppDomain
     * matches any non-null domain. Example: pattern (http/https, *.a.com, /p) matches (https,
     * b.a.com, /p/q) because each part check passes.
     */
    public boolean matches(@Nullable Domain other) {
        boolean matches = false;
        if (other != null) {
            if (equals(other)) {
                matches = true;
            } else if (this instanceof AppDomain) {
                matches = true;
            } else if (DomainUtils.matchesScheme(scheme, other.scheme) &&
                    DomainUtils.matchesHost(host, other.host) &&
                    DomainUtils.matchesPath(path, other.path)) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared, so an AppDomain never equals a plain Domain, even one with the
        // same parts.
        if (o == null || getClass() != o.getClass()) return false;

        Domain domain = (Domain) o;

        if (scheme != null ? !scheme.equals(domain.scheme) : domain.scheme != null) return false;
        if (host != null ? !host.equals(domain.host) : domain.host != null) return false;
        return path != null ? path.equals(domain.path) : domain.path == null;
    }

    @Override
    public int hashCode() {
        int result = scheme != null ? scheme.hashCode() : 0;
        result = 31 * result + (host != null ? host.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }

    public static AppDomain getAppDomain() {
        return AppOption.getInstance().getAppDomain();
    }

    public int compareHash(@NonNull Domain other) {
        // Compares the hashes instead of subtracting them, so hashes of opposite sign cannot
        // overflow the result.
        return (hashCode() > other.hashCode()) ? 1 : ((hashCode() < other.hashCode()) ? -1 : 0);
    }

    public boolean isAppDomain() {
        // True only for an AppDomain instance, because of the class check in equals().
        return this.equals(getAppDomain());
    }

    /**
     * 全局应用的配置
     */
    public static class AppDomain extends Domain {
        @Override
        public int compareTo(@NonNull Object o) {
            return super.compareHash((Domain) o);
        }

        /**
         * Package-private; AppOption's constructor creates the instance that getAppDomain()
         * returns.
         */
        AppDomain() {
            super("*", "*", "*");
        }

        @Override
        public String toString() {
            return "AppDomain{}";
        }

        @Override
        public boolean equals(Object o) {
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }
}
