/*
 * Assembles a BudgetSetContrast.BudgetSetPresenter from three provided inputs: a Context, a
 * BudgetSetView and a BudgetSetModel. get forwards the stored providers to provideInstance, which
 * resolves each one and hands the concrete objects to proxyProvidePresenter, where
 * AppModule.providePresenter builds the presenter. Nothing is cached, so every get resolves all
 * three providers again and calls the module once more.
 */
package com.selravo.wjz.di;

import android.content.Context;

import com.selravo.wjz.budget.base.BudgetSetContrast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BudgetSetPresenterFactory implements Factory<BudgetSetContrast.BudgetSetPresenter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Resolved on each get; whether the same view comes back each time depends on how this provider
   * is bound.
   */
  private final Provider<BudgetSetContrast.BudgetSetView> viewProvider;

  private final Provider<BudgetSetContrast.BudgetSetModel> modelProvider;

  public BudgetSetPresenterFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<BudgetSetContrast.BudgetSetView> viewProvider,
      Provider<BudgetSetContrast.BudgetSetModel> modelProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public BudgetSetContrast.BudgetSetPresenter get() {
    return provideInstance(module, contextProvider, viewProvider, modelProvider);
  }

  public static BudgetSetContrast.BudgetSetPresenter provideInstance(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<BudgetSetContrast.BudgetSetView> viewProvider,
      Provider<BudgetSetContrast.BudgetSetModel> modelProvider) {
    // Java evaluates the arguments left to right, so the context provider is asked first, then the
    // view, then the model; an exception from one stops the later ones from being resolved.
    return proxyProvidePresenter(
        module, contextProvider.get(), viewProvider.get(), modelProvider.get());
  }

  public static BudgetSetPresenterFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<BudgetSetContrast.BudgetSetView> viewProvider,
      Provider<BudgetSetContrast.BudgetSetModel> modelProvider) {
    return new BudgetSetPresenterFactory(module, contextProvider, viewProvider, modelProvider);
  }

  /**
   * Throws NullPointerException if providePresenter returns null; the context, view and model are
   * passed through without a check here.
   */
  public static BudgetSetContrast.BudgetSetPresenter proxyProvidePresenter(
      AppModule module,
      Context context,
      BudgetSetContrast.BudgetSetView view,
      BudgetSetContrast.BudgetSetModel model) {
    return
        Preconditions.checkNotNull(
            module.providePresenter(context, view, model),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
