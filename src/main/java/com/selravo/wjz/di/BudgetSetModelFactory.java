/*
 * Produces the budget-setting model through AppModule.provideBudgetSetModel, giving it a Context
 * read from contextProvider on each get(). create and the constructor only store the module and
 * provider, so no Context is requested and no model is built until get() or provideInstance runs.
 */
package com.selravo.wjz.di;

import android.content.Context;
import com.selravo.wjz.budget.base.BudgetSetContrast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the budget-setting model from AppModule.
 */
public final class BudgetSetModelFactory implements Factory<BudgetSetContrast.BudgetSetModel> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public BudgetSetModelFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BudgetSetContrast.BudgetSetModel get() {
    return provideInstance(module, contextProvider);
  }

  public static BudgetSetContrast.BudgetSetModel provideInstance(AppModule module, Provider<Context> contextProvider) {
    return proxyProvideBudgetSetModel(module, contextProvider.get());
  }

  public static BudgetSetModelFactory create(AppModule module, Provider<Context> contextProvider) {
    return new BudgetSetModelFactory(module, contextProvider);
  }

  public static BudgetSetContrast.BudgetSetModel proxyProvideBudgetSetModel(AppModule instance, Context context) {
    // Fails fast with a NullPointerException and the message below if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideBudgetSetModel(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
