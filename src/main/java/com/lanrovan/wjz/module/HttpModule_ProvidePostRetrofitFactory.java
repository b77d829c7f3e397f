/*
 * Supplies the Retrofit that HttpModule.providePostRetrofit builds from a RetrofitBuilder, four
 * Interceptors, a Converter.Factory and a CookieJar. It works like
 * HttpModule_ProvideGetRetrofitFactory but carries a fourth interceptor provider, so the module
 * method receives seven values. Each get() walks providePostRetrofit() → resolvePostRetrofit() →
 * checkedPostRetrofit(), calling all seven providers and then the module. No result is cached, and
 * a null Retrofit turns into a NullPointerException.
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

public final class HttpModule_ProvidePostRetrofitFactory implements Factory<Retrofit> {
    private final HttpModule module;
    private final Provider<RetrofitBuilder> retrofitBuilderProvider;
    /**
     * The four interceptor providers share one type, so only their position ties each one to a
     * parameter of providePostRetrofit. If they are passed to create in another order, the code
     * still compiles but the module gets different interceptors in each slot.
     */
    private final Provider<Interceptor> firstInterceptorProvider;
    private final Provider<Interceptor> secondInterceptorProvider;
    private final Provider<Interceptor> thirdInterceptorProvider;
    private final Provider<Interceptor> fourthInterceptorProvider;
    private final Provider<Converter.Factory> converterFactoryProvider;
    private final Provider<CookieJar> cookieJarProvider;


    /**
     * Stores the eight references as given, and no provider is called until get() runs.
     */
    public HttpModule_ProvidePostRetrofitFactory(
            HttpModule module,
            Provider<RetrofitBuilder> retrofitBuilderProvider,
            Provider<Interceptor> firstInterceptorProvider,
            Provider<Interceptor> secondInterceptorProvider,
            Provider<Interceptor> thirdInterceptorProvider,
            Provider<Interceptor> fourthInterceptorProvider,
            Provider<Converter.Factory> converterFactoryProvider,
            Provider<CookieJar> cookieJarProvider) {
        this.module = module;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.firstInterceptorProvider = firstInterceptorProvider;
        this.secondInterceptorProvider = secondInterceptorProvider;
        this.thirdInterceptorProvider = thirdInterceptorProvider;
        this.fourthInterceptorProvider = fourthInterceptorProvider;
        this.converterFactoryProvider = converterFactoryProvider;
        this.cookieJarProvider = cookieJarProvider;
    }

    /**
     * Delegates so that the instance entry point and the static resolve path build the value the
     * same way.
     */
    @Override
    public Retrofit get() {
        return providePostRetrofit();

    }

    public Retrofit providePostRetrofit() {
        return resolvePostRetrofit(module, retrofitBuilderProvider, firstInterceptorProvider, secondInterceptorProvider, thirdInterceptorProvider, fourthInterceptorProvider, converterFactoryProvider, cookieJarProvider);
    }

    public static Retrofit resolvePostRetrofit(
            HttpModule module,
            Provider<RetrofitBuilder> retrofitBuilderProvider,
            Provider<Interceptor> firstInterceptorProvider,
            Provider<Interceptor> secondInterceptorProvider,
            Provider<Interceptor> thirdInterceptorProvider,
            Provider<Interceptor> fourthInterceptorProvider,
            Provider<Converter.Factory> converterFactoryProvider,
            Provider<CookieJar> cookieJarProvider) {
        // Java evaluates these arguments left to right, so the builder provider is called first
        // and the cookie jar provider last. If any provider throws, the later ones are not called
        // and the module is not reached.
        return checkedPostRetrofit(module, retrofitBuilderProvider.get(), firstInterceptorProvider.get(), secondInterceptorProvider.get(), thirdInterceptorProvider.get(), fourthInterceptorProvider.get(), converterFactoryProvider.get(), cookieJarProvider.get());

    }

    /**
     * Static entry point for wiring code that only wraps the constructor and does no checks of its
     * own, so null providers surface later, when get() is called.
     */
    public static HttpModule_ProvidePostRetrofitFactory create(
            HttpModule module,
            Provider<RetrofitBuilder> retrofitBuilderProvider,
            Provider<Interceptor> firstInterceptorProvider,
            Provider<Interceptor> secondInterceptorProvider,
            Provider<Interceptor> thirdInterceptorProvider,
            Provider<Interceptor> fourthInterceptorProvider,
            Provider<Converter.Factory> converterFactoryProvider,
            Provider<CookieJar> cookieJarProvider) {
        return new HttpModule_ProvidePostRetrofitFactory(
                module,
                retrofitBuilderProvider,
                firstInterceptorProvider,
                secondInterceptorProvider,
                thirdInterceptorProvider,
                fourthInterceptorProvider,
                converterFactoryProvider,
                cookieJarProvider);
    }

    /**
     * Throws NullPointerException with the message below if the module returns null, or if
     * instance is null.
     */
    public static Retrofit checkedPostRetrofit(HttpModule instance, RetrofitBuilder retrofitBuilder, Interceptor firstInterceptor, Interceptor secondInterceptor, Interceptor thirdInterceptor, Interceptor fourthInterceptor, Converter.Factory converterFactory, CookieJar cookieJar) {
        return Preconditions.checkNotNull(
                instance.providePostRetrofit(retrofitBuilder, firstInterceptor, secondInterceptor, thirdInterceptor, fourthInterceptor, converterFactory, cookieJar), "Cannot return null from a non-@Nullable @Provides method");
    }

}
