/*
 * Dagger factory that delegates to NetworkModule.provideHeaderInterceptor, rejecting a null
 * result.
 */
package com.lanrovan.wjz.di;

import com.lanrovan.wjz.http.base.OkHttpCookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

/**
 * Supplies the "header_interceptor", a CookieInterceptor wired to the OkHttpCookieManager taken from
 * the provider on each get().
 */
public final class ProvideHeaderInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<OkHttpCookieManager> authCookieJarProvider;

  public ProvideHeaderInterceptorFactory(NetworkModule module, Provider<OkHttpCookieManager> authCookieJarProvider) {
    this.module = module;
    this.authCookieJarProvider = authCookieJarProvider;
  }

  @Override
  public Interceptor get() {
    return provideFromProvider(module, authCookieJarProvider);
  }

  public static Interceptor provideFromProvider(NetworkModule module, Provider<OkHttpCookieManager> authCookieJarProvider) {
    // The manager passed in is whatever the provider returns; since the module binds it as a
    // singleton, this is normally the same manager that supplies the cookie jar.
    return provideValue(module, authCookieJarProvider.get());
  }

  public static ProvideHeaderInterceptorFactory create(NetworkModule module, Provider<OkHttpCookieManager> authCookieJarProvider) {
    return new ProvideHeaderInterceptorFactory(module, authCookieJarProvider);
  }

  public static Interceptor provideValue(NetworkModule module, OkHttpCookieManager cookieManager) {
    // Each call builds a new CookieInterceptor, and checkNotNull throws a NullPointerException
    // with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideHeaderInterceptor(cookieManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
