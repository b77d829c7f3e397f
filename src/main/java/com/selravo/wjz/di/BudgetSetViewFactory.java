/*
 * Produces a BudgetSetContrast.BudgetSetView by handing a provider-resolved Context to
 * AppModule.provideBudgetSetView. The instance method get and the static provideInstance share one
 * path, so both resolve the Context on every call and throw if the module yields null.
 */
package com.selravo.wjz.di;

import android.content.Context;

import com.selravo.wjz.budget.base.BudgetSetContrast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BudgetSetViewFactory implements Factory<BudgetSetContrast.BudgetSetView> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public BudgetSetViewFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BudgetSetContrast.BudgetSetView get() {
    return provideInstance(module, contextProvider);
  }

  public static BudgetSetContrast.BudgetSetView provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    return proxyProvideBudgetSetView(module, contextProvider.get());
  }

  /**
   * Static creation point; it holds the module and provider without resolving anything yet.
   */
  public static BudgetSetViewFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new BudgetSetViewFactory(module, contextProvider);
  }

  /**
   * Usable directly when a Context is already at hand; a null from the module becomes a
   * NullPointerException carrying this message.
   */
  public static BudgetSetContrast.BudgetSetView proxyProvideBudgetSetView(
      AppModule module, Context context) {
    return
        Preconditions.checkNotNull(
            module.provideBudgetSetView(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
