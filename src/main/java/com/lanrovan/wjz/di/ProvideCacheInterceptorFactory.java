/*
 * Dagger factory for the "httpCache_inteceptor" binding: each get() takes a Context from its
 * provider and returns a new CacheInterceptor built by the module.
 */
package com.lanrovan.wjz.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class ProvideCacheInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public ProvideCacheInterceptorFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Interceptor get() {
    return provideFromProvider(module, contextProvider);
  }

  public static Interceptor provideFromProvider(NetworkModule module, Provider<Context> contextProvider) {
    // The Context is resolved on every call, and nothing is kept between calls.
    return provideValue(module, contextProvider.get());
  }

  public static ProvideCacheInterceptorFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new ProvideCacheInterceptorFactory(module, contextProvider);
  }

  public static Interceptor provideValue(NetworkModule module, Context context) {
    // checkNotNull turns a null module result into a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideCacheInterceptor(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
