/*
 * Obtains an HttpPostApi by calling AppModule.providePostApi with a Retrofit resolved from its
 * provider. Each get goes through get, provideInstance and proxyProvidePostApi in turn, resolving
 * Retrofit afresh and rejecting a null module result.
 */
package com.selravo.wjz.di;

import com.selravo.wjz.http.HttpPostApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpPostApiFactory implements Factory<HttpPostApi> {
  private final AppModule module;

  /**
   * Queried only inside provideInstance, once per request.
   */
  private final Provider<Retrofit> retrofitProvider;

  public HttpPostApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HttpPostApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static HttpPostApi provideInstance(AppModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvidePostApi(module, retrofitProvider.get());
  }

  public static HttpPostApiFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new HttpPostApiFactory(module, retrofitProvider);
  }

  /**
   * Calls AppModule.providePostApi with the given Retrofit and throws NullPointerException with
   * this message if that returns null.
   */
  public static HttpPostApi proxyProvidePostApi(AppModule module, Retrofit retrofit) {
    return
        Preconditions.checkNotNull(
            module.providePostApi(retrofit),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
