/*
 * Creates the budget display model by calling AppModule.provideBudgetDisplayModel, which takes no
 * inputs, so the factory holds only the module; every get() runs that module method again and
 * keeps no result.
 */
package com.selravo.wjz.di;

import com.selravo.wjz.budget.base.BudgetDisplayConstract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the budget display model from AppModule.
 */
public final class BudgetDisplayModelFactory implements Factory<BudgetDisplayConstract.BudgetDisplayModel> {
  private final AppModule module;

  public BudgetDisplayModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BudgetDisplayConstract.BudgetDisplayModel get() {
    return provideInstance(module);
  }

  public static BudgetDisplayConstract.BudgetDisplayModel provideInstance(AppModule module) {
    return proxyProvideBudgetDisplayModel(module);
  }

  public static BudgetDisplayModelFactory create(AppModule module) {
    return new BudgetDisplayModelFactory(module);
  }

  public static BudgetDisplayConstract.BudgetDisplayModel proxyProvideBudgetDisplayModel(AppModule instance) {
    // A null from the module fails here with a NullPointerException carrying the message below,
    // instead of being injected.
    return Preconditions.checkNotNull(
        instance.provideBudgetDisplayModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
