/*
 * Turns a Retrofit instance into an HttpGetApi through AppModule.provideHttpGetApi. The Retrofit
 * dependency is taken from its provider every time get runs, and the module result is null-checked
 * before it is returned.
 */
package com.selravo.wjz.di;

import com.selravo.wjz.http.HttpGetApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpGetApiFactory implements Factory<HttpGetApi> {
  private final AppModule module;

  /**
   * Whether repeated get calls share one Retrofit depends on this provider's binding, not on this
   * class.
   */
  private final Provider<Retrofit> retrofitProvider;

  public HttpGetApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HttpGetApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static HttpGetApi provideInstance(AppModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideHttpGetApi(module, retrofitProvider.get());
  }

  public static HttpGetApiFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new HttpGetApiFactory(module, retrofitProvider);
  }

  /**
   * A null HttpGetApi from the module surfaces here as NullPointerException rather than later at a
   * call site.
   */
  public static HttpGetApi proxyProvideHttpGetApi(AppModule module, Retrofit retrofit) {
    return
        Preconditions.checkNotNull(
            module.provideHttpGetApi(retrofit),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
