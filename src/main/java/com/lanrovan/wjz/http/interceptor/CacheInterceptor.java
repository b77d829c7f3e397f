/*
 * Rewrites HTTP caching for OkHttp according to whether the device has a network, using
 * NetworkUtils.isNetworkAvailable as the only signal. In intercept, an offline request is first
 * forced to the cache. The response then gets a new Cache-Control header chosen by a second
 * network check made after the chain returns. The constructor builds a disk Cache in the app cache
 * directory and keeps it in a field.
 */
package com.lanrovan.wjz.http.interceptor;

import android.content.Context;

import com.selravo.wjz.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 根据网络状态改写响应缓存头的拦截器
 */
public class CacheInterceptor implements Interceptor {

    /**
     * Used by both network checks in intercept. The constructor calls getCacheDir on it, so it
     * must not be null.
     */
    private Context context;

    private Cache cache;

    public CacheInterceptor(Context context) {
        this.context = context;
        File cacheFile = new File(context.getCacheDir(), "HttpResponseCache");
        //设置 10M 缓存
        int cacheSize = 10 * 1024 * 1024;
        // 10 * 1024 * 1024 = 10,485,760 bytes of disk space under the HttpResponseCache folder.
        cache = new Cache(cacheFile, cacheSize);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //网络环境
        int onlineCacheTime = 60;
        //断网环境
        int offlineCacheTime = 60 * 60 * 24 * 28;

        Request request = chain.request();
        // 没网强制从缓存读取
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // With FORCE_CACHE, OkHttp answers only from the cache. If nothing is cached, it
            // returns a 504 instead of going to the network.
            request = request.newBuilder().cacheControl(okhttp3.CacheControl.FORCE_CACHE).build();
        }
        Response response = chain.proceed(request);
        Response newResponse;
        // Network state is read again here, so the header choice reflects the state after the
        // call, which can differ from the check above.
        if (NetworkUtils.isNetworkAvailable(context)) {
            newResponse = response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + onlineCacheTime)
                    .build();
        } else {
            // Offline, only-if-cached and max-stale let a cached copy up to 28 days past expiry
            // still be used.
            newResponse = response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + offlineCacheTime)
                    .build();
        }
        return newResponse;
    }
}
