/*
 * Supplies a Retrofit to the injection graph by taking a RetrofitBuilder, three Interceptors, a
 * Converter.Factory and a CookieJar from their providers and handing them to
 * HttpModule.provideGetRetrofit. Each call runs get() → provideGetRetrofit() →
 * resolveGetRetrofit() → checkedGetRetrofit(). So every get() asks all six providers again and
 * calls the module method again, and nothing is cached in this class. A null result from the
 * module ends in a NullPointerException rather than being returned.
 */
package com.lanrovan.wjz.module;

import com.lanrovan.wjz.http.RetrofitBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class HttpModule_ProvideGetRetrofitFactory implements Factory<Retrofit> {
    private final HttpModule module;
    private final Provider<RetrofitBuilder> retrofitBuilderProvider;
    /**
     * The three interceptor providers share one type, so only their position ties each one to a
     * parameter of provideGetRetrofit. If they are passed to create in another order, the code
     * still compiles but the module gets different interceptors in each slot.
     */
    private final Provider<Interceptor> firstInterceptorProvider;
    private final Provider<Interceptor> secondInterceptorProvider;
    private final Provider<Interceptor> thirdInterceptorProvider;
    private final Provider<Converter.Factory> converterFactoryProvider;
    private final Provider<CookieJar> cookieJarProvider;

    /**
     * Stores the providers without calling them, so no dependency is resolved until get() runs.
     */
    public HttpModule_ProvideGetRetrofitFactory(HttpModule module,
                                                Provider<RetrofitBuilder> retrofitBuilderProvider,
                                                Provider<Interceptor> firstInterceptorProvider,
                                                Provider<Interceptor> secondInterceptorProvider,
                                                Provider<Interceptor> thirdInterceptorProvider,
                                                Provider<Converter.Factory> converterFactoryProvider,
                                                Provider<CookieJar> cookieJarProvider) {
        this.module = module;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.firstInterceptorProvider = firstInterceptorProvider;
        this.secondInterceptorProvider = secondInterceptorProvider;
        this.thirdInterceptorProvider = thirdInterceptorProvider;
        this.converterFactoryProvider = converterFactoryProvider;
        this.cookieJarProvider = cookieJarProvider;
    }

    @Override
    public Retrofit get() {
        return provideGetRetrofit();
    }

    public Retrofit provideGetRetrofit() {
        return resolveGetRetrofit(module, retrofitBuilderProvider, firstInterceptorProvider, secondInterceptorProvider, thirdInterceptorProvider, converterFactoryProvider, cookieJarProvider);
    }

    /**
     * Static so that a value can be built from providers without a factory instance. Java
     * evaluates these get() calls left to right, so the builder provider is asked first and the
     * cookie jar provider last, and a provider that throws stops the later ones.
     */
    public static Retrofit resolveGetRetrofit(
            HttpModule module,
            Provider<RetrofitBuilder> retrofitBuilderProvider,
            Provider<Interceptor> firstInterceptorProvider,
            Provider<Interceptor> secondInterceptorProvider,
            Provider<Interceptor> thirdInterceptorProvider,
            Provider<Converter.Factory> converterFactoryProvider,
            Provider<CookieJar> cookieJarProvider) {
        return checkedGetRetrofit(module, retrofitBuilderProvider.get(), firstInterceptorProvider.get(), secondInterceptorProvider.get(), thirdInterceptorProvider.get(), converterFactoryProvider.get(), cookieJarProvider.get());
    }

    /**
     * Only wraps the constructor and checks nothing, so a null provider shows up later, when get()
     * calls it.
     */
    public static HttpModule_ProvideGetRetrofitFactory create(HttpModule module , Provider<RetrofitBuilder> retrofitBuilderProvider, Provider<Interceptor> firstInterceptorProvider, Provider<Interceptor> secondInterceptorProvider, Provider<Interceptor> thirdInterceptorProvider, Provider<Converter.Factory> converterFactoryProvider, Provider<CookieJar> cookieJarProvider) {
        return new HttpModule_ProvideGetRetrofitFactory(module, retrofitBuilderProvider, firstInterceptorProvider, secondInterceptorProvider, thirdInterceptorProvider, converterFactoryProvider, cookieJarProvider);
    }

    /**
     * Throws NullPointerException with the message below if the module returns null, and also if
     * instance is null, since the method is invoked on it.
     */
    public static Retrofit checkedGetRetrofit(HttpModule instance, RetrofitBuilder retrofitBuilder, Interceptor firstInterceptor, Interceptor secondInterceptor, Interceptor thirdInterceptor, Converter.Factory converterFactory, CookieJar cookieJar) {
        return Preconditions.checkNotNull(
                instance.provideGetRetrofit(retrofitBuilder, firstInterceptor, secondInterceptor, thirdInterceptor, converterFactory, cookieJar)
                , "Cannot return null from a non-@Nullable @Provides method");
    }
}
