/*
 * Builds a BudgetStatusCache by resolving a Context from its provider and passing it to
 * AppModule.provideBudgetStatusCache. Each get asks the context provider again and calls the
 * module method again, because this class caches nothing. A null result from the module becomes a
 * NullPointerException.
 */
package com.selravo.wjz.di;

import android.content.Context;

import com.selravo.wjz.budget.cache.BudgetStatusCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BudgetServiceFactory implements Factory<BudgetStatusCache> {
  private final AppModule module;

  /**
   * Read lazily: nothing is fetched from it until get or provideInstance runs.
   */
  private final Provider<Context> contextProvider;

  public BudgetServiceFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BudgetStatusCache get() {
    return provideInstance(module, contextProvider);
  }

  public static BudgetStatusCache provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    return proxyProvideBudgetStatusCache(module, contextProvider.get());
  }

  public static BudgetServiceFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new BudgetServiceFactory(module, contextProvider);
  }

  /**
   * Static entry for callers that already hold a Context; it skips the provider lookup but keeps
   * the same null check.
   */
  public static BudgetStatusCache proxyProvideBudgetStatusCache(AppModule module, Context context) {
    return
        Preconditions.checkNotNull(
            module.provideBudgetStatusCache(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
