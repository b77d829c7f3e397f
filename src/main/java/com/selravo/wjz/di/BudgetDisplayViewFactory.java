/*
 * Gets the budget display view from AppModule.provideBudgetDisplayView, passing it the Context
 * that contextProvider yields when get() is called. The constructor stores the provider
 * unresolved, so a Context is only requested when a view is actually built.
 */
package com.selravo.wjz.di;

import android.content.Context;
import com.selravo.wjz.budget.base.BudgetDisplayConstract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the budget display view from AppModule.
 */
public final class BudgetDisplayViewFactory implements Factory<BudgetDisplayConstract.BudgetDisplayView> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public BudgetDisplayViewFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BudgetDisplayConstract.BudgetDisplayView get() {
    return provideInstance(module, contextProvider);
  }

  public static BudgetDisplayConstract.BudgetDisplayView provideInstance(AppModule module, Provider<Context> contextProvider) {
    return proxyProvideBudgetDisplayView(module, contextProvider.get());
  }

  public static BudgetDisplayViewFactory create(AppModule module, Provider<Context> contextProvider) {
    return new BudgetDisplayViewFactory(module, contextProvider);
  }

  public static BudgetDisplayConstract.BudgetDisplayView proxyProvideBudgetDisplayView(AppModule instance, Context context) {
    // The view is checked for null here; a null from the module raises a NullPointerException with
    // the message below rather than reaching whoever injects it.
    return Preconditions.checkNotNull(
        instance.provideBudgetDisplayView(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
