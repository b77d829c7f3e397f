/*
 * Dagger factory for the Retrofit instance: on each get it resolves a RetrofitClient, four
 * interceptors, a converter factory and a cookie jar from their providers. It then passes them to
 * NetworkModule.providePostRetrofit and rejects a null result. The create method and the static
 * methods expose the same steps to generated components.
 */
package com.lanrovan.wjz.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.lanrovan.wjz.http.RetrofitClient;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  /**
   * Module instance whose providePostRetrofit method does the actual building.
   */
  private final NetworkModule appModule;

  private final Provider<RetrofitClient> apiServiceProvider;

  /**
   * The four interceptor providers are separate bindings kept in fixed positions; swapping two in
   * create or the constructor changes which interceptor reaches each parameter of
   * providePostRetrofit.
   */
  private final Provider<Interceptor> interceptor1;

  private final Provider<Interceptor> interceptor2;

  private final Provider<Interceptor> interceptor3;

  private final Provider<Interceptor> interceptor4;

  private final Provider<Converter.Factory> converterFactory;

  private final Provider<CookieJar> cookieJar;

  public RetrofitFactory(
      NetworkModule appModule,
      Provider<RetrofitClient> apiServiceProvider,
      Provider<Interceptor> interceptor1,
      Provider<Interceptor> interceptor2,
      Provider<Interceptor> interceptor3,
      Provider<Interceptor> interceptor4,
      Provider<Converter.Factory> converterFactory,
      Provider<CookieJar> cookieJar) {
    this.appModule = appModule;
    this.apiServiceProvider = apiServiceProvider;
    this.interceptor1 = interceptor1;
    this.interceptor2 = interceptor2;
    this.interceptor3 = interceptor3;
    this.interceptor4 = interceptor4;
    this.converterFactory = converterFactory;
    this.cookieJar = cookieJar;
  }

  @Override
  public Retrofit get() {
    // Each call resolves all providers again, so unscoped bindings yield new objects for every
    // Retrofit built.
    return provideRetrofit(appModule, apiServiceProvider, interceptor1, interceptor2, interceptor3, interceptor4, converterFactory, cookieJar);
  }

  public static Retrofit provideRetrofit(
      NetworkModule instance,
      Provider<RetrofitClient> apiServiceProvider,
      Provider<Interceptor> interceptor1Provider,
      Provider<Interceptor> interceptor2Provider,
      Provider<Interceptor> interceptor3Provider,
      Provider<Interceptor> interceptor4Provider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<CookieJar> cookieJarProvider) {
    // Java evaluates these arguments left to right, so a provider that throws stops the later ones
    // from being resolved.
    return proxyProvideRetrofit(instance, apiServiceProvider.get(), interceptor1Provider.get(), interceptor2Provider.get(), interceptor3Provider.get(), interceptor4Provider.get(), converterFactoryProvider.get(), cookieJarProvider.get());
  }

  public static RetrofitFactory create(
      NetworkModule appModule,
      Provider<RetrofitClient> apiServiceProvider,
      Provider<Interceptor> interceptor1,
      Provider<Interceptor> interceptor2,
      Provider<Interceptor> interceptor3,
      Provider<Interceptor> interceptor4,
      Provider<Converter.Factory> converterFactory,
      Provider<CookieJar> cookieJar) {
    // Stores the providers without resolving any of them; nothing is built until get runs.
    return new RetrofitFactory(appModule, apiServiceProvider, interceptor1, interceptor2, interceptor3, interceptor4, converterFactory, cookieJar);
  }

  public static Retrofit proxyProvideRetrofit(
      NetworkModule instance,
      RetrofitClient apiService,
      Interceptor interceptor1,
      Interceptor interceptor2,
      Interceptor interceptor3,
      Interceptor interceptor4,
      Converter.Factory converterFactory,
      CookieJar cookieJar) {
    // providePostRetrofit receives the objects in the same order as listed here; a null return
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePostRetrofit(apiService, interceptor1, interceptor2, interceptor3, interceptor4, converterFactory, cookieJar), "Cannot return null from a non-@Nullable @Provides method");
  }
}
