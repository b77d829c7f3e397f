/*
 * Supplies a SheetBudgetPrefsManager by taking a Context from its provider and handing it to
 * CommonModule.provideSheetBudgetPrefsManager. get(), getSheetBudgetPrefsManager and
 * provideSheetBudgetPrefsManager run in that order: the Context is resolved, the module is called,
 * and a null result is refused.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.budget.prefs.SheetBudgetPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideSheetBudgetPrefsManagerFactory implements Factory<SheetBudgetPrefsManager> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  public CommonModule_ProvideSheetBudgetPrefsManagerFactory(
      CommonModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SheetBudgetPrefsManager get() {
    return getSheetBudgetPrefsManager(module, contextProvider);
  }

  public static SheetBudgetPrefsManager getSheetBudgetPrefsManager(
      CommonModule module, Provider<Context> contextProvider) {
    // Nothing is stored between calls, so each get() fetches a Context and calls the module again;
    // whether the same manager comes back depends on the module.
    return provideSheetBudgetPrefsManager(module, contextProvider.get());
  }

  public static CommonModule_ProvideSheetBudgetPrefsManagerFactory newFactory(
      CommonModule module, Provider<Context> contextProvider) {
    return new CommonModule_ProvideSheetBudgetPrefsManagerFactory(module, contextProvider);
  }

  public static SheetBudgetPrefsManager provideSheetBudgetPrefsManager(
      CommonModule instance, Context context) {
    // Throws NullPointerException with this message when the module method returns null.
    return Preconditions.checkNotNull(
        instance.provideSheetBudgetPrefsManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
