/*
 * Dagger factory for the "get_retrofit" binding. get() resolves the client, the three named
 * interceptors, the Gson converter factory and the cookie jar from their providers, then passes
 * them to NetworkModule.provideGetRetrofit. Nothing is cached here, so each call resolves every
 * dependency again and builds a new Retrofit.
 */
package com.lanrovan.wjz.di;

import com.lanrovan.wjz.http.RetrofitClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Every dependency is held as a Provider, so none is resolved until get() runs.
 */
public final class ProvideGetRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<RetrofitClient> clientProvider;

  /**
   * The three interceptor providers share one type, so each must be the provider for its matching
   * named binding; Java can't tell them apart.
   */
  private final Provider<Interceptor> httpCacheInterceptorProvider;

  private final Provider<Interceptor> loggerInterceptorProvider;

  private final Provider<Interceptor> headerInterceptorProvider;

  private final Provider<Converter.Factory> gsonConverterProvider;

  private final Provider<CookieJar> cookieJarProvider;

  public ProvideGetRetrofitFactory(NetworkModule module, Provider<RetrofitClient> clientProvider, Provider<Interceptor> httpCacheInterceptorProvider, Provider<Interceptor> loggerInterceptorProvider, Provider<Interceptor> headerInterceptorProvider, Provider<Converter.Factory> gsonConverterProvider, Provider<CookieJar> cookieJarProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.httpCacheInterceptorProvider = httpCacheInterceptorProvider;
    this.loggerInterceptorProvider = loggerInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.gsonConverterProvider = gsonConverterProvider;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public Retrofit get() {
    return provideFromProviders(module, clientProvider, httpCacheInterceptorProvider, loggerInterceptorProvider, headerInterceptorProvider, gsonConverterProvider, cookieJarProvider);
  }

  public static Retrofit provideFromProviders(NetworkModule module, Provider<RetrofitClient> clientProvider, Provider<Interceptor> httpCacheInterceptorProvider, Provider<Interceptor> loggerInterceptorProvider, Provider<Interceptor> headerInterceptorProvider, Provider<Converter.Factory> gsonConverterProvider, Provider<CookieJar> cookieJarProvider) {
    // Dependencies are resolved in parameter order: client, cache interceptor, logger, header
    // interceptor, converter, then cookie jar.
    return provideValue(module, clientProvider.get(), httpCacheInterceptorProvider.get(), loggerInterceptorProvider.get(), headerInterceptorProvider.get(), gsonConverterProvider.get(), cookieJarProvider.get());
  }

  public static ProvideGetRetrofitFactory create(NetworkModule module, Provider<RetrofitClient> clientProvider, Provider<Interceptor> httpCacheInterceptorProvider, Provider<Interceptor> loggerInterceptorProvider, Provider<Interceptor> headerInterceptorProvider, Provider<Converter.Factory> gsonConverterProvider, Provider<CookieJar> cookieJarProvider) {
    return new ProvideGetRetrofitFactory(module, clientProvider, httpCacheInterceptorProvider, loggerInterceptorProvider, headerInterceptorProvider, gsonConverterProvider, cookieJarProvider);
  }

  public static Retrofit provideValue(NetworkModule module, RetrofitClient retrofitClient, Interceptor httpCacheInterceptor, Interceptor loggerInterceptor, Interceptor headerInterceptor, Converter.Factory converter, CookieJar cookieJar) {
    // Argument order matches provideGetRetrofit's parameters (cache, logger, header). Because all
    // three are Interceptor, swapping them would compile but put the wrong interceptor under each
    // name. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(module.provideGetRetrofit(retrofitClient, httpCacheInterceptor, loggerInterceptor, headerInterceptor, converter, cookieJar), "Cannot return null from a non-@Nullable @Provides method");
  }
}
