/*
 * Fills the injected presenter and view fields of a BudgetDetailDisplayActivity from two
 * providers. injectMembers delegates to injectFields, which takes one instance from each provider,
 * presenter first, and passes it to the matching static setter. Each setter writes the activity
 * field directly and can also be called on its own to set just that field.
 */
package com.selravo.wjz.budget.activity;

import com.selravo.wjz.budget.base.BudgetDisplayConstract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds the providers passed to the constructor; each injectFields call asks them for new values.
 */
public final class BudgetDetailDisplayActivityInjector implements MembersInjector<BudgetDetailDisplayActivity> {
  private Provider<BudgetDisplayConstract.BudgetDisplayPresenter> presenterProvider;
  private Provider<BudgetDisplayConstract.BudgetDisplayView> viewProvider;

  public BudgetDetailDisplayActivityInjector(Provider<BudgetDisplayConstract.BudgetDisplayPresenter> presenterProvider, Provider<BudgetDisplayConstract.BudgetDisplayView> viewProvider) {
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public void injectMembers(BudgetDetailDisplayActivity instance) {
    injectFields(instance);
  }

  public void injectFields(BudgetDetailDisplayActivity instance) {
    setPresenter(instance, presenterProvider.get());
    setView(instance, viewProvider.get());
  }

  public static void setPresenter(BudgetDetailDisplayActivity instance, BudgetDisplayConstract.BudgetDisplayPresenter presenter) {
    instance.mPresenter = presenter;
  }

  public static void setView(BudgetDetailDisplayActivity instance, BudgetDisplayConstract.BudgetDisplayView view) {
    instance.mView = view;
  }
}
