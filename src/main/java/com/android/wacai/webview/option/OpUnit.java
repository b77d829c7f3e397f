package com.android.wacai.webview.option;

/**
 * 域名配置操作
 *
 * @param <T> 配置类型
 */
public interface OpUnit<T> {
    /**
     * 设置域名配置
     *
     * @param pattern 域名
     * @param t       配置
     */
    void putOp(UrlPattern pattern, T t);

    /**
     * 获取域名配置
     *
     * @param pattern 域名
     * @return 配置
     */
    T getOp(UrlPattern pattern);
}
