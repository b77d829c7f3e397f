/*
 * Builds the budget display presenter. get() asks the Context, view and model providers for their
 * current values and passes them to AppModule.provideBudgetDisplayPresenter, then fails if the
 * result is null. The view and model providers can be ones made from BudgetDisplayViewFactory and
 * BudgetDisplayModelFactory, which yield those same types. The constructor and create only store
 * the providers, so nothing is resolved until get() or provideInstance runs.
 */
package com.selravo.wjz.di;

import android.content.Context;
import com.selravo.wjz.budget.base.BudgetDisplayConstract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the budget display presenter from AppModule, built on the view and model providers.
 */
public final class BudgetDisplayPresenterFactory implements Factory<BudgetDisplayConstract.BudgetDisplayPresenter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BudgetDisplayConstract.BudgetDisplayView> viewProvider;

  private final Provider<BudgetDisplayConstract.BudgetDisplayModel> modelProvider;

  public BudgetDisplayPresenterFactory(AppModule module, Provider<Context> contextProvider, Provider<BudgetDisplayConstract.BudgetDisplayView> viewProvider, Provider<BudgetDisplayConstract.BudgetDisplayModel> modelProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public BudgetDisplayConstract.BudgetDisplayPresenter get() {
    return provideInstance(module, contextProvider, viewProvider, modelProvider);
  }

  public static BudgetDisplayConstract.BudgetDisplayPresenter provideInstance(AppModule module, Provider<Context> contextProvider, Provider<BudgetDisplayConstract.BudgetDisplayView> viewProvider, Provider<BudgetDisplayConstract.BudgetDisplayModel> modelProvider) {
    // All three providers are read on every call, in the order Context, view, model, before the
    // module method runs; this class keeps none of the results.
    return proxyProvideBudgetDisplayPresenter(module, contextProvider.get(), viewProvider.get(), modelProvider.get());
  }

  public static BudgetDisplayPresenterFactory create(AppModule module, Provider<Context> contextProvider, Provider<BudgetDisplayConstract.BudgetDisplayView> viewProvider, Provider<BudgetDisplayConstract.BudgetDisplayModel> modelProvider) {
    return new BudgetDisplayPresenterFactory(module, contextProvider, viewProvider, modelProvider);
  }

  public static BudgetDisplayConstract.BudgetDisplayPresenter proxyProvideBudgetDisplayPresenter(AppModule instance, Context context, BudgetDisplayConstract.BudgetDisplayView view, BudgetDisplayConstract.BudgetDisplayModel model) {
    // A null presenter from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideBudgetDisplayPresenter(context, view, model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
