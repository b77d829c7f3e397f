/*
 * Dagger factory that builds a CookieStore by pulling a Context from its provider and passing it
 * to NetworkModule.provideDiskCache, checking that the result is not null; the static methods let
 * generated components run the same steps without an instance.
 */
package com.lanrovan.wjz.di;

import android.content.Context;

import com.lanrovan.wjz.cookie.CookieStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CookieStoreFactory implements Factory<CookieStore> {
  private final NetworkModule appModule;

  private final Provider<Context> contextProvider;

  public CookieStoreFactory(NetworkModule appModule, Provider<Context> contextProvider) {
    this.appModule = appModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public CookieStore get() {
    return provideCookieStore(appModule, contextProvider);
  }

  public static CookieStore provideCookieStore(NetworkModule instance, Provider<Context> contextProvider) {
    // The Context is fetched on every call and is not cached by this factory.
    return proxyProvideCookieStore(instance, contextProvider.get());
  }

  public static CookieStoreFactory create(NetworkModule appModule, Provider<Context> contextProvider) {
    return new CookieStoreFactory(appModule, contextProvider);
  }

  public static CookieStore proxyProvideCookieStore(NetworkModule instance, Context context) {
    // A null result throws NullPointerException with this message instead of being injected.
    return Preconditions.checkNotNull(instance.provideDiskCache(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
