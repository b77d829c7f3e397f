/*
 * Fills a BillDetailsActivity's budget presenter and budget view fields from two providers.
 * injectMembers hands the instance to injectBudget, which takes one value from each provider per
 * call and writes it through the static setters, presenter first and then view. The static setters
 * can also be called alone to set a single field without going through the providers.
 */
package com.selravo.wjz.activity.bill;

import com.selravo.wjz.budget.base.BudgetDisplayConstract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BillDetailsActivityMembersInjector
        implements MembersInjector<BillDetailsActivity> {
    private Provider<BudgetDisplayConstract.BudgetDisplayPresenter> budgetPresenterProvider;

    private Provider<BudgetDisplayConstract.BudgetDisplayView> budgetViewProvider;

    public BillDetailsActivityMembersInjector(Provider<BudgetDisplayConstract.BudgetDisplayPresenter> budgetPresenterProvider, Provider<BudgetDisplayConstract.BudgetDisplayView> budgetViewProvider) {
        this.budgetPresenterProvider = budgetPresenterProvider;
        this.budgetViewProvider = budgetViewProvider;
    }

    @Override
    public void injectMembers(BillDetailsActivity instance) {
        injectBudget(instance);
    }


    public void injectBudget(BillDetailsActivity instance) {
        setBudgetPresenter(instance, budgetPresenterProvider.get());
        setBudgetView(instance, budgetViewProvider.get());
    }

    public static void setBudgetPresenter(BillDetailsActivity instance,
                                          BudgetDisplayConstract.BudgetDisplayPresenter budgetPresenter) {
        // Assigns the field directly, so mBudgetPresenter and mBudgetView must not be private in
        // BillDetailsActivity.
        instance.mBudgetPresenter = budgetPresenter;
    }
    
    public static void setBudgetView(BillDetailsActivity instance,
                                     BudgetDisplayConstract.BudgetDisplayView budgetView) {
        instance.mBudgetView = budgetView;
    }
}
