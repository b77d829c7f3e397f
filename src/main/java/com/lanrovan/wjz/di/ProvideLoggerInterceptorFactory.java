/*
 * Dagger factory for the "logger_interceptor" binding; each get() has the module build a new
 * logging interceptor set to the BODY level.
 */
package com.lanrovan.wjz.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class ProvideLoggerInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public ProvideLoggerInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideFromModule(module);
  }

  public static Interceptor provideFromModule(NetworkModule module) {
    return provideValue(module);
  }

  public static ProvideLoggerInterceptorFactory create(NetworkModule module) {
    return new ProvideLoggerInterceptorFactory(module);
  }

  public static Interceptor provideValue(NetworkModule module) {
    // A null from the module raises a NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.provideLoggerInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
