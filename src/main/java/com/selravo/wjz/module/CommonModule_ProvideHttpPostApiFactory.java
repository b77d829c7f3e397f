/*
 * Supplies an HttpPostApi by taking a Retrofit from its provider and passing it to
 * CommonModule.provideHttpPostApi. get() forwards to getHttpPostApi, which resolves the Retrofit
 * and then calls provideHttpPostApi, where a null result is rejected.
 */
package com.selravo.wjz.module;

import com.selravo.wjz.http.HttpPostApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CommonModule_ProvideHttpPostApiFactory implements Factory<HttpPostApi> {
  private final CommonModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CommonModule_ProvideHttpPostApiFactory(
      CommonModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HttpPostApi get() {
    return getHttpPostApi(module, retrofitProvider);
  }

  public static HttpPostApi getHttpPostApi(
      CommonModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit provider is queried on each call, and no result is stored here, so repeated
    // get() calls each run the module method.
    return provideHttpPostApi(module, retrofitProvider.get());
  }

  public static CommonModule_ProvideHttpPostApiFactory newFactory(
      CommonModule module, Provider<Retrofit> retrofitProvider) {
    return new CommonModule_ProvideHttpPostApiFactory(module, retrofitProvider);
  }

  public static HttpPostApi provideHttpPostApi(CommonModule instance, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException carrying this message instead of a
    // null HttpPostApi.
    return Preconditions.checkNotNull(
        instance.provideHttpPostApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
