/*
 * Dagger factory for the OkHttpCookieManager binding; get() goes through the static helpers, which
 * call the module and reject a null result.
 */
package com.lanrovan.wjz.di;

import com.lanrovan.wjz.http.base.CookieCache;
import com.lanrovan.wjz.http.base.OkHttpCookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the OkHttpCookieManager from NetworkModule.provideCookieManager. The CookieCache is resolved
 * through its provider on each get().
 */
public final class ProvideAuthCookieJarFactory implements Factory<OkHttpCookieManager> {
  private final NetworkModule module;

  private final Provider<CookieCache> cacheStoreProvider;

  public ProvideAuthCookieJarFactory(NetworkModule module, Provider<CookieCache> cacheStoreProvider) {
    this.module = module;
    this.cacheStoreProvider = cacheStoreProvider;
  }

  @Override
  public OkHttpCookieManager get() {
    return provideFromProvider(module, cacheStoreProvider);
  }

  /**
   * Nothing is cached here: each call takes a CookieCache from the provider and has the module
   * build a new manager with its three excluded URLs.
   */
  public static OkHttpCookieManager provideFromProvider(NetworkModule module, Provider<CookieCache> cacheStoreProvider) {
    return provideValue(module, cacheStoreProvider.get());
  }

  public static ProvideAuthCookieJarFactory create(NetworkModule module, Provider<CookieCache> cacheStoreProvider) {
    return new ProvideAuthCookieJarFactory(module, cacheStoreProvider);
  }

  public static OkHttpCookieManager provideValue(NetworkModule module, CookieCache cacheStore) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(module.provideCookieManager(cacheStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
