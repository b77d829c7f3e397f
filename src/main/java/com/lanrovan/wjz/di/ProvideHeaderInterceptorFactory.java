package com.lanrovan.wjz.di;

import com.lanrovan.wjz.http.base.CookieManager2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

/**
 * Supplies the "header_interceptor", a CookieInterceptor wired to the CookieManager2 taken from
 * the provider on each get().
 */
public final class ProvideHeaderInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<CookieManager2> authCookieJarProvider;

  public ProvideHeaderInterceptorFactory(NetworkModule module, Provider<CookieManager2> authCookieJarProvider) {
    this.module = module;
    this.authCookieJarProvider = authCookieJarProvider;
  }

  @Override
  public Interceptor get() {
    return provideFromProvider(module, authCookieJarProvider);
  }

  public static Interceptor provideFromProvider(NetworkModule module, Provider<CookieManager2> authCookieJarProvider) {
    return provideValue(module, authCookieJarProvider.get());
  }

  public static ProvideHeaderInterceptorFactory create(NetworkModule module, Provider<CookieManager2> authCookieJarProvider) {
    return new ProvideHeaderInterceptorFactory(module, authCookieJarProvider);
  }

  public static Interceptor provideValue(NetworkModule module, CookieManager2 cookieManager2) {
    // A null interceptor fails here with a NullPointerException instead of reaching injection
    // sites.
    return Preconditions.checkNotNull(module.provideHeaderInterceptor(cookieManager2), "Cannot return null from a non-@Nullable @Provides method");
  }
}
