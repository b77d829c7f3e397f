/*
 * Dagger factory that delegates to NetworkModule.provideAuthCookieJar and rejects a null result.
 */
package com.lanrovan.wjz.di;

import com.lanrovan.wjz.http.base.OkHttpCookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;

/**
 * Supplies the okhttp CookieJar. provideAuthCookieJar unwraps it from the OkHttpCookieManager taken
 * from the provider on each get().
 */
public final class ProvideCookieJarFactory implements Factory<CookieJar> {
  private final NetworkModule module;

  private final Provider<OkHttpCookieManager> authCookieJarProvider;

  public ProvideCookieJarFactory(NetworkModule module, Provider<OkHttpCookieManager> authCookieJarProvider) {
    this.module = module;
    this.authCookieJarProvider = authCookieJarProvider;
  }

  @Override
  public CookieJar get() {
    return provideFromProvider(module, authCookieJarProvider);
  }

  public static CookieJar provideFromProvider(NetworkModule module, Provider<OkHttpCookieManager> authCookieJarProvider) {
    // The manager is resolved on each call, so the jar returned is whatever the manager exposes at
    // that moment.
    return provideValue(module, authCookieJarProvider.get());
  }

  public static ProvideCookieJarFactory create(NetworkModule module, Provider<OkHttpCookieManager> authCookieJarProvider) {
    return new ProvideCookieJarFactory(module, authCookieJarProvider);
  }

  public static CookieJar provideValue(NetworkModule module, OkHttpCookieManager authCookieJar) {
    // checkNotNull throws a NullPointerException with this message if the manager yields a null
    // jar, so no null jar reaches OkHttp.
    return Preconditions.checkNotNull(module.provideAuthCookieJar(authCookieJar), "Cannot return null from a non-@Nullable @Provides method");
  }
}
