/*
 * Dagger factory for the CookieCache binding; each get() resolves the CookieStore from its
 * provider and wraps it through the module.
 */
package com.lanrovan.wjz.di;

import com.lanrovan.wjz.cookie.CookieStore;
import com.lanrovan.wjz.http.base.CookieCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideHttpBaseFactory implements Factory<CookieCache> {
  private final NetworkModule module;

  private final Provider<CookieStore> diskCacheProvider;

  public ProvideHttpBaseFactory(NetworkModule module, Provider<CookieStore> diskCacheProvider) {
    this.module = module;
    this.diskCacheProvider = diskCacheProvider;
  }

  @Override
  public CookieCache get() {
    // Goes through the static helper, so direct static calls and get() share one path.
    return provideFromProvider(module, diskCacheProvider);
  }

  public static CookieCache provideFromProvider(NetworkModule module, Provider<CookieStore> diskCacheProvider) {
    return provideValue(module, diskCacheProvider.get());
  }

  public static ProvideHttpBaseFactory create(NetworkModule module, Provider<CookieStore> diskCacheProvider) {
    return new ProvideHttpBaseFactory(module, diskCacheProvider);
  }

  public static CookieCache provideValue(NetworkModule module, CookieStore diskCache) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(module.provideCacheStore(diskCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
