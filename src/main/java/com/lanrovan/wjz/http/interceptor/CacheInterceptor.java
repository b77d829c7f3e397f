package com.lanrovan.wjz.http.interceptor;

import android.content.Context;

import com.lanrovan.wjz.tool.NetworkUtils;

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

    private Context context;

    private Cache cache;

    public CacheInterceptor(Context context) {
        this.context = context;
        File cacheFile = new File(context.getCacheDir(), "HttpResponseCache");
        //设置 10M 缓存
        int cacheSize = 10 * 1024 * 1024;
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
            request = request.e().a(okhttp3.c.b).c();
        }
        Response response = chain.proceed(request);
        Response newResponse;
        if (NetworkUtils.isNetworkAvailable(context)) {
            newResponse = response.i()
                    .b("Pragma")
                    .b("Cache-Control")
                    .a("Cache-Control", "public, max-age=" + onlineCacheTime)
                    .a();
        } else {
            newResponse = response.i()
                    .b("Pragma")
                    .b("Cache-Control")
                    .a("Cache-Control", "public, only-if-cached, max-stale=" + offlineCacheTime)
                    .a();
        }
        return newResponse;
    }
}
