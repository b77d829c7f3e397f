/*
 * Middleware that also reports the URL patterns it applies to, as an array from getDomain.
 */
package com.android.lanrovan.webview.option.webview.middleware;

import com.android.lanrovan.webview.middleware.IMiddleWare;
import com.android.wacai.webview.option.UrlPattern;

/**
 * Description: middleware 处理，细分出多个中间一层的 对应 url
 */
public interface IDomainMiddleWare extends IMiddleWare {
    UrlPattern[] getDomain();
}
