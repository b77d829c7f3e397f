/*
 * Collects configuration for one Retrofit instance. The constructor fixes the base URL and the
 * RxJava2 call adapter and prepares an OkHttp builder with timeouts and a connection pool. The
 * fluent methods add interceptors, converter factories and a cookie jar, and buildRetrofit
 * assembles both builders. All additions must happen before buildRetrofit, which reads the
 * builders at that moment.
 */
package com.lanrovan.wjz.http;

import android.util.Log;

import com.lanrovan.wjz.http.interceptor.CustomLoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 原始定义Retrofit，完成 Retrofit 初始化配置跟 Client端的配置 <br>
 * 后期的 Interceptor 跟 Convert 配置，可以在此类添加
 */
public class RetrofitClient {

    public static String baseUrl;

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    private Retrofit.Builder retrofitBuilder;
    private OkHttpClient.Builder clientBuilder;

    public static class LogcatLogger implements CustomLoggerInterceptor.Logger {
        @Override public void log(String message) {
            Log.i("HttpLog", message);
        }
    }

    public RetrofitClient(String url) {
        // baseUrl is static, so each new RetrofitClient overwrites the value seen by every other.
        RetrofitClient.baseUrl = url;

        retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        clientBuilder = createClientBuilder();
    }

    public RetrofitClient addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        return this;
    }

    public RetrofitClient addConverterFactory(Converter.Factory converterFactory) {
        // Retrofit asks converter factories in the order they are added, so one that accepts every
        // type, like MultipartGsonConverterFactory, handles all types not claimed by earlier ones.
        retrofitBuilder.addConverterFactory(converterFactory);
        return this;
    }

    private OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);

        // 连接池
        ConnectionPool pool = new ConnectionPool(cpuCount * 2 + 1, 5000L, TimeUnit.MILLISECONDS);
        // Keeps up to 2×CPU+1 idle connections, e.g. 9 on a 4-core device, each for 5 seconds.
        builder.connectionPool(pool);

        return builder;
    }

    public RetrofitClient setCookieJar(CookieJar jar) {
        clientBuilder.cookieJar(jar);
        return this;
    }

    public Retrofit buildRetrofit() {
        retrofitBuilder.client(clientBuilder.build());
        return retrofitBuilder.build();
    }
}
