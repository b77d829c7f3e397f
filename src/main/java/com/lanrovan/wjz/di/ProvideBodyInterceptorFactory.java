/*
 * Dagger factory for the "body_interceptor" binding; each get() takes the HeaderHolder from its
 * provider and has the module build a new HeaderInterceptor around it.
 */
package com.lanrovan.wjz.di;

import com.lanrovan.wjz.http.HeaderHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class ProvideBodyInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<HeaderHolder> requestParamsProvider;

  public ProvideBodyInterceptorFactory(NetworkModule module, Provider<HeaderHolder> requestParamsProvider) {
    this.module = module;
    this.requestParamsProvider = requestParamsProvider;
  }

  @Override
  public Interceptor get() {
    // Delegates to the static helper, which the generated component can also call directly without
    // a factory instance.
    return provideFromProvider(module, requestParamsProvider);
  }

  public static Interceptor provideFromProvider(NetworkModule module, Provider<HeaderHolder> requestParamsProvider) {
    return provideValue(module, requestParamsProvider.get());
  }

  public static ProvideBodyInterceptorFactory create(NetworkModule module, Provider<HeaderHolder> requestParamsProvider) {
    return new ProvideBodyInterceptorFactory(module, requestParamsProvider);
  }

  public static Interceptor provideValue(NetworkModule module, HeaderHolder requestParams) {
    // A null from provideBodyInterceptor makes checkNotNull throw a NullPointerException with this
    // message rather than injecting null.
    return Preconditions.checkNotNull(module.provideBodyInterceptor(requestParams), "Cannot return null from a non-@Nullable @Provides method");
  }
}
