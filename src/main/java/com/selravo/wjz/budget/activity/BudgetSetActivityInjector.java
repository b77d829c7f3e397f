/*
 * Sets mBudgetSetView and mBudgetSetPresenter on a BudgetSetActivity. injectMembers calls
 * injectFields, which asks the view provider and then the presenter provider for a value. Each
 * value goes through a static setter that assigns the field, so either field can also be set
 * without the providers.
 */
package com.selravo.wjz.budget.activity;

import com.selravo.wjz.budget.base.BudgetSetContrast;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BudgetSetActivityInjector implements MembersInjector<BudgetSetActivity> {
  private Provider<BudgetSetContrast.BudgetSetView> viewProvider;
  private Provider<BudgetSetContrast.BudgetSetPresenter> presenterProvider;

  public BudgetSetActivityInjector(Provider<BudgetSetContrast.BudgetSetView> viewProvider, Provider<BudgetSetContrast.BudgetSetPresenter> presenterProvider) {
    this.viewProvider = viewProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BudgetSetActivity instance) {
    injectFields(instance);
  }

  public void injectFields(BudgetSetActivity instance) {
    setView(instance, viewProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  public static void setView(BudgetSetActivity instance, BudgetSetContrast.BudgetSetView view) {
    instance.mBudgetSetView = view;
  }

  public static void setPresenter(BudgetSetActivity instance, BudgetSetContrast.BudgetSetPresenter presenter) {
    instance.mBudgetSetPresenter = presenter;
  }
}
