/*
 * Fills the view and presenter fields of a BudgetDetailSetActivity from two providers.
 * injectMembers goes through injectFields, which takes a value from each provider, view first, and
 * hands it to a static setter. The setters assign mBudgetSetView or mBudgetSetPresenter directly
 * and need no injector instance.
 */
package com.selravo.wjz.budget.activity;

import com.selravo.wjz.budget.base.BudgetSetContrast;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BudgetDetailSetActivityInjector implements MembersInjector<BudgetDetailSetActivity> {
  private Provider<BudgetSetContrast.BudgetSetView> viewProvider;
  private Provider<BudgetSetContrast.BudgetSetPresenter> presenterProvider;

  public BudgetDetailSetActivityInjector(Provider<BudgetSetContrast.BudgetSetView> viewProvider, Provider<BudgetSetContrast.BudgetSetPresenter> presenterProvider) {
    this.viewProvider = viewProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BudgetDetailSetActivity instance) {
    injectFields(instance);
  }

  public void injectFields(BudgetDetailSetActivity instance) {
    setView(instance, viewProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  public static void setView(BudgetDetailSetActivity instance, BudgetSetContrast.BudgetSetView view) {
    instance.mBudgetSetView = view;
  }

  public static void setPresenter(BudgetDetailSetActivity instance, BudgetSetContrast.BudgetSetPresenter presenter) {
    instance.mBudgetSetPresenter = presenter;
  }
}
