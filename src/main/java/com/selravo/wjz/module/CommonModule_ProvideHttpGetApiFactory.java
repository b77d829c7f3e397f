/*
 * Supplies an HttpGetApi by taking a Retrofit from its provider and passing it to
 * CommonModule.provideHttpGetApi. get() forwards to getHttpGetApi, which resolves the Retrofit and
 * calls provideHttpGetApi, which rejects a null result.
 */
package com.selravo.wjz.module;

import com.selravo.wjz.http.HttpGetApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CommonModule_ProvideHttpGetApiFactory implements Factory<HttpGetApi> {
  private final CommonModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CommonModule_ProvideHttpGetApiFactory(
      CommonModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HttpGetApi get() {
    return getHttpGetApi(module, retrofitProvider);
  }

  public static HttpGetApi getHttpGetApi(
      CommonModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit is fetched on every call, and nothing is cached here, so each get() reaches the
    // module method again.
    return provideHttpGetApi(module, retrofitProvider.get());
  }

  public static CommonModule_ProvideHttpGetApiFactory newFactory(
      CommonModule module, Provider<Retrofit> retrofitProvider) {
    return new CommonModule_ProvideHttpGetApiFactory(module, retrofitProvider);
  }

  public static HttpGetApi provideHttpGetApi(CommonModule instance, Retrofit retrofit) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null, so a caller never receives a null api.
    return Preconditions.checkNotNull(
        instance.provideHttpGetApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
