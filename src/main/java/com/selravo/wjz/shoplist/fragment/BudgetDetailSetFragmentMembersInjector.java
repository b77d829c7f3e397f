/*
 * Fills the view and presenter fields of a BudgetDetailSetFragment from the two providers passed
 * to the constructor. injectMembers delegates to injectFields, which calls get on the view
 * provider before the presenter provider. The static setters write the package-visible fields
 * directly, so they can be used without an injector instance.
 */
package com.selravo.wjz.shoplist.fragment;

import com.selravo.wjz.budget.base.BudgetSetContrast;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BudgetDetailSetFragmentMembersInjector implements MembersInjector<BudgetDetailSetFragment> {
  private Provider<BudgetSetContrast.BudgetSetView> viewProvider;

  private Provider<BudgetSetContrast.BudgetSetPresenter> presenterProvider;

  public BudgetDetailSetFragmentMembersInjector(Provider<BudgetSetContrast.BudgetSetView> viewProvider, Provider<BudgetSetContrast.BudgetSetPresenter> presenterProvider) {
    this.viewProvider = viewProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BudgetDetailSetFragment instance) {
    injectFields(instance);
  }

  public void injectFields(BudgetDetailSetFragment instance) {
    setView(instance, viewProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  public static void setView(BudgetDetailSetFragment instance, BudgetSetContrast.BudgetSetView view) {
    instance.budgetSetView = view;
  }

  public static void setPresenter(BudgetDetailSetFragment instance, BudgetSetContrast.BudgetSetPresenter presenter) {
    instance.budgetSetPresenter = presenter;
  }
}
