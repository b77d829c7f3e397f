/*
 * Lazily creates one HttpProxyCacheServer on the application context and hands the same instance
 * to every later caller. The field is read into a local variable so the null check and the return
 * use the same reference.
 */
package com.selravo.buyadvice.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * 视频缓存代理类持有类
 */
public class VideoCacheHolder {

    private static HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        HttpProxyCacheServer httpProxyCacheServer = proxy;
        if (httpProxyCacheServer == null) {
            httpProxyCacheServer = createProxy(context.getApplicationContext());
            proxy = httpProxyCacheServer;
        }
        return httpProxyCacheServer;
    }

    private static HttpProxyCacheServer createProxy(Context context) {
        return new HttpProxyCacheServer(context);
    }
}
