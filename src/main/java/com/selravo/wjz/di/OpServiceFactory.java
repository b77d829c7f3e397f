/*
 * Produces a UserCache through AppModule.provideUserCache, giving it a Context looked up from its
 * provider on each request. The class stores only the module and that provider. get routes through
 * provideInstance and proxyProvideUserCache, which null-checks the module result.
 */
package com.selravo.wjz.di;

import android.content.Context;

import com.selravo.wjz.op.cache.UserCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OpServiceFactory implements Factory<UserCache> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public OpServiceFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserCache get() {
    return provideInstance(module, contextProvider);
  }

  public static UserCache provideInstance(AppModule module, Provider<Context> contextProvider) {
    return proxyProvideUserCache(module, contextProvider.get());
  }

  /**
   * Only stores the arguments; no UserCache exists until get is called.
   */
  public static OpServiceFactory create(AppModule module, Provider<Context> contextProvider) {
    return new OpServiceFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException if provideUserCache returns null.
   */
  public static UserCache proxyProvideUserCache(AppModule module, Context context) {
    return
        Preconditions.checkNotNull(
            module.provideUserCache(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
