/*
 * Supplies a RandomKeyCache made by AppModule.provideRandomKeyCache from a Context and a
 * UserCache. Both come from providers that are resolved on each get, the Context first and then
 * the UserCache. The UserCache provider can be an OpServiceFactory, which resolves a Context of
 * its own, so one get may reach a Context provider twice.
 */
package com.selravo.wjz.di;

import android.content.Context;

import com.selravo.wjz.op.base.RandomKeyCache;
import com.selravo.wjz.op.cache.UserCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OpBaseFactory implements Factory<RandomKeyCache> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the UserCache argument; nothing here caches it, so reuse across calls depends on this
   * provider's binding.
   */
  private final Provider<UserCache> dependencyProvider;

  public OpBaseFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<UserCache> dependencyProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public RandomKeyCache get() {
    return provideInstance(module, contextProvider, dependencyProvider);
  }

  public static RandomKeyCache provideInstance(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<UserCache> dependencyProvider) {
    return proxyProvideRandomKeyCache(module, contextProvider.get(), dependencyProvider.get());
  }

  public static OpBaseFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<UserCache> dependencyProvider) {
    return new OpBaseFactory(module, contextProvider, dependencyProvider);
  }

  /**
   * Throws NullPointerException with this message if provideRandomKeyCache returns null; the two
   * arguments are passed on as given.
   */
  public static RandomKeyCache proxyProvideRandomKeyCache(
      AppModule module, Context context, UserCache userCache) {
    return
        Preconditions.checkNotNull(
            module.provideRandomKeyCache(context, userCache),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
