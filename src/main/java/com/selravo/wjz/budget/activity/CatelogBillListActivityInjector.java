/*
 * Assigns mPresenter and mView on a CatelogBillListActivity. injectMembers calls injectFields,
 * which takes a presenter and then a view from the constructor's providers. Each value goes
 * through a static setter that writes the field, and the activity relies on this before it calls
 * the presenter or the view.
 */
package com.selravo.wjz.budget.activity;

import com.selravo.wjz.budget.base.BudgetDisplayConstract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatelogBillListActivityInjector implements MembersInjector<CatelogBillListActivity> {
  private Provider<BudgetDisplayConstract.BudgetDisplayPresenter> presenterProvider;
  private Provider<BudgetDisplayConstract.BudgetDisplayView> viewProvider;

  public CatelogBillListActivityInjector(Provider<BudgetDisplayConstract.BudgetDisplayPresenter> presenterProvider, Provider<BudgetDisplayConstract.BudgetDisplayView> viewProvider) {
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public void injectMembers(CatelogBillListActivity instance) {
    injectFields(instance);
  }

  public void injectFields(CatelogBillListActivity instance) {
    setPresenter(instance, presenterProvider.get());
    setView(instance, viewProvider.get());
  }

  public static void setPresenter(CatelogBillListActivity instance, BudgetDisplayConstract.BudgetDisplayPresenter presenter) {
    instance.mPresenter = presenter;
  }

  public static void setView(CatelogBillListActivity instance, BudgetDisplayConstract.BudgetDisplayView view) {
    instance.mView = view;
  }
}
