/*
 * Dagger factory that obtains the RetrofitClient from NetworkModule.provideApiClient and rejects a
 * null result; it needs no inputs beyond the module.
 */
package com.lanrovan.wjz.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanrovan.wjz.http.RetrofitClient;

public final class HttpServiceFactory implements Factory<RetrofitClient> {
  private final NetworkModule appModule;

  public HttpServiceFactory(NetworkModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public RetrofitClient get() {
    // Calls the module on every get; any reuse of one client depends on the module or the
    // component scope.
    return provideApiService(appModule);
  }

  public static RetrofitClient provideApiService(NetworkModule instance) {
    return proxyProvideApiService(instance);
  }

  public static HttpServiceFactory create(NetworkModule appModule) {
    return new HttpServiceFactory(appModule);
  }

  public static RetrofitClient proxyProvideApiService(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideApiClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
