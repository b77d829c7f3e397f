/*
 * Supplies HttpHolder instances by handing the request to AppModule.provideHttpHolder and
 * rejecting a null result. get, provideInstance and proxyProvideHttpHolder form one chain, so
 * every request calls the module method again.
 */
package com.selravo.wjz.di;

import com.selravo.wjz.http.HttpHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory<HttpHolder> {
  private final AppModule module;

  public ApiServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HttpHolder get() {
    return provideInstance(module);
  }

  public static HttpHolder provideInstance(AppModule module) {
    return proxyProvideHttpHolder(module);
  }

  public static ApiServiceFactory create(AppModule module) {
    return new ApiServiceFactory(module);
  }

  public static HttpHolder proxyProvideHttpHolder(AppModule module) {
    // Throws NullPointerException with this message if the module returns null, so callers never
    // receive null from this path.
    return Preconditions.checkNotNull(module.provideHttpHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
