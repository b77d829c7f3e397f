/*
 * Dagger module that assembles the HTTP stack: one header holder filled from constructor
 * arguments, four named interceptors, two converter factories, a cookie manager over a disk-backed
 * cookie store, and two Retrofit instances. The "post_retrofit" binding adds the body interceptor
 * and the multipart converter; "get_retrofit" uses the Gson converter with a fixed date pattern
 * and no body interceptor. Both get the same singleton cache, header and logger interceptors and
 * the same cookie jar. The module must be constructed with the base URL and header values before
 * the component asks it for anything.
 */
package com.lanrovan.wjz.di;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.lanrovan.wjz.cookie.CookieStore;
import com.lanrovan.wjz.http.MultipartGsonConverterFactory;
import com.lanrovan.wjz.http.HeaderHolder;
import com.lanrovan.wjz.http.RetrofitClient;
import com.lanrovan.wjz.http.base.CookieCache;
import com.lanrovan.wjz.http.base.OkHttpCookieManager;
import com.lanrovan.wjz.http.interceptor.CacheInterceptor;
import com.lanrovan.wjz.http.interceptor.CookieInterceptor;
import com.lanrovan.wjz.http.interceptor.CustomLoggerInterceptor;
import com.lanrovan.wjz.http.interceptor.HeaderInterceptor;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {
    /**
     * Filled once in the constructor and returned by provideRequestParams, so every HeaderHolder
     * consumer sees these ten headers.
     */
    private HeaderHolder requestParams;
    private String baseUrl;


    /**
     * All arguments are positional Strings, so swapping two of them still compiles but sends the
     * values under the wrong header names.
     */
    public NetworkModule(String baseUrl, String version, String timezone, String bundleID, String client, String platform, String channel, String imei, String model, String os, String uuid) {
        this.baseUrl = baseUrl;

        final HeaderHolder holder = createRequestParams();
        holder.addHeader("version", version);
        holder.addHeader("timezone", timezone);
        holder.addHeader("bundleID", bundleID);
        holder.addHeader("channel", channel);
        holder.addHeader("client", client);
        holder.addHeader("platform", platform);
        holder.addHeader("imei", imei);
        holder.addHeader("model", model);
        holder.addHeader("os", os);
        holder.addHeader("uuid", uuid);
    }

    /**
     * Assigns the field as well as returning it, which is what lets provideRequestParams hand out
     * this same holder.
     */
    private HeaderHolder createRequestParams(){
        requestParams = new HeaderHolder();
        return requestParams;
    }

    /**
     * Always returns the holder built in the constructor, so every injection shares it.
     */
    @Provides
    @Singleton
    public HeaderHolder provideRequestParams(){
        return requestParams;
    }

    /**
     * Unscoped, so each injection gets a new RetrofitClient, and the post and get Retrofit
     * bindings below are built on separate clients.
     */
    @Provides
    public RetrofitClient provideApiClient(){
        return new RetrofitClient(baseUrl);
    }

    /**
     * 添加httpcache拦截器
     */
    @Provides
    @Named("httpCache_inteceptor")
    @Singleton
    public Interceptor provideCacheInterceptor(Context context) {
        // Consumers must ask for the qualifier spelled exactly "httpCache_inteceptor", or Dagger
        // can't match the binding.
        return new CacheInterceptor(context);
    }

    @Provides
    @Named("body_interceptor")
    @Singleton
    public Interceptor provideBodyInterceptor(HeaderHolder requestParams) {
        // Receives the singleton HeaderHolder as the interceptor's common parameters.
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        headerInterceptor.setCommonParams(requestParams);
        return headerInterceptor;
    }

    @Provides
    @Named("logger_interceptor")
    @Singleton
    public Interceptor provideLoggerInterceptor() {
        // Logs through RetrofitClient.LogcatLogger at the BODY level.
        CustomLoggerInterceptor interceptor = new CustomLoggerInterceptor(new RetrofitClient.LogcatLogger());
        interceptor.setLevel(CustomLoggerInterceptor.Level.BODY);
        return interceptor;
    }

    @Provides
    @Singleton
    public OkHttpCookieManager provideCookieManager(CookieCache cookieCache){
        OkHttpCookieManager authCookieJar = new OkHttpCookieManager(cookieCache);
        // Each excluded URL is baseUrl with a fixed path appended by plain string concatenation,
        // so the exclusions follow whatever form baseUrl was given in.
        authCookieJar.addExcludedUrl(baseUrl + "/user/login");
        authCookieJar.addExcludedUrl(baseUrl + "/user/oauth_reg");
        authCookieJar.addExcludedUrl(baseUrl + "/user/oauth_unbind");
        return authCookieJar;
    }

    @Provides
    @Singleton
    public CookieJar provideAuthCookieJar(OkHttpCookieManager manager) {
        return manager.getCookieJar();
    }

    @Provides
    @Named("header_interceptor")
    @Singleton
    public Interceptor provideHeaderInterceptor(OkHttpCookieManager manager){
        // The same OkHttpCookieManager that supplies the jar also backs this interceptor.
        final CookieInterceptor headerInterceptor = new CookieInterceptor();
        headerInterceptor.setCookieInterface(manager);

        return headerInterceptor;
    }

    @Provides
    @Named("custom_converter")
    @Singleton
    public Converter.Factory provideCustomConverterFactory(){
        return new MultipartGsonConverterFactory();
    }

    @Provides
    @Named("gson_converter")
    @Singleton
    public Converter.Factory provideGsonConverterFactory(){
        // HH is SimpleDateFormat's 0–23 hour field.
        return GsonConverterFactory.create(new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create());
    }

    @Provides
    @Named("post_retrofit")
    @Singleton
    public Retrofit providePostRetrofit(RetrofitClient retrofitClient, @Named("httpCache_inteceptor") Interceptor httpCacheInterceptor,
                                        @Named("body_interceptor") Interceptor bodyInterceptor,
                                        @Named("logger_interceptor") Interceptor loggerInterceptor,
                                        @Named("header_interceptor") Interceptor headerInterceptor,
                                        @Named("custom_converter") Converter.Factory converter,
                                        CookieJar cookieJar){
        // Chains onto the RetrofitClient injected for this binding and adds what the get binding
        // leaves out: the body interceptor and the multipart converter. The logger is added after
        // the converter and cookie jar are set.
        return retrofitClient.addInterceptor(httpCacheInterceptor)
                            .addInterceptor(bodyInterceptor)
                            .addInterceptor(headerInterceptor)
                            .addConverterFactory(converter)
                            .setCookieJar(cookieJar)
                            .addInterceptor(loggerInterceptor)
                            .buildRetrofit();
    }

    @Provides
    @Named("get_retrofit")
    @Singleton
    public Retrofit provideGetRetrofit(RetrofitClient retrofitClient, @Named("httpCache_inteceptor") Interceptor httpCacheInterceptor,
                                        @Named("logger_interceptor") Interceptor loggerInterceptor,
                                       @Named("header_interceptor") Interceptor headerInterceptor,
                                        @Named("gson_converter") Converter.Factory converter,
                                        CookieJar cookieJar){
        // Same chain as the post binding, minus the body interceptor and with the "gson_converter"
        // factory in place of the multipart one.
        return retrofitClient.addInterceptor(httpCacheInterceptor)
                .addInterceptor(headerInterceptor)
                .addConverterFactory(converter)
                .setCookieJar(cookieJar)
                .addInterceptor(loggerInterceptor)
                .buildRetrofit();
    }

    @Provides
    @Singleton
    public CookieStore provideDiskCache(Context context) {
        // This CookieStore and the CookieCache wrapping it are both singletons, so the single
        // cookie manager sits on one store.
        return new CookieStore(context);
    }

    @Provides
    @Singleton
    public CookieCache provideCacheStore(CookieStore diskCache){
        return new CookieCache(diskCache);
    }
}
