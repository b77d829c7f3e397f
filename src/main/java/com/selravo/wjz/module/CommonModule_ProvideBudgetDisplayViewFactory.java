/*
 * Turns CommonModule.provideBudgetDisplayView into a Dagger Factory. get calls
 * createBudgetDisplayView, which resolves the Context provider in the static provide method and
 * hands the Context to the proxy, where the module builds the view. No instance is cached here, so
 * repeated get calls construct new views.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.budget.base.BudgetDisplayConstract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideBudgetDisplayViewFactory implements Factory<BudgetDisplayConstract.BudgetDisplayView> {

    private final CommonModule module;

    private final Provider<Context> contextProvider;

    public CommonModule_ProvideBudgetDisplayViewFactory(CommonModule module, Provider<Context> contextProvider) {

        this.module = module;

        this.contextProvider = contextProvider;
    }

    @Override
    public BudgetDisplayConstract.BudgetDisplayView get() {
        return createBudgetDisplayView();
    }

    public BudgetDisplayConstract.BudgetDisplayView createBudgetDisplayView() {

        return provideBudgetDisplayView(module, contextProvider);
    }

    public static BudgetDisplayConstract.BudgetDisplayView provideBudgetDisplayView(CommonModule instance, Provider<Context> contextProvider) {

        // The Context is fetched from its provider at request time, not when the factory is built.
        return proxyProvideBudgetDisplayView(instance, contextProvider.get());
    }

    public static CommonModule_ProvideBudgetDisplayViewFactory create(CommonModule module, Provider<Context> contextProvider) {

        return new CommonModule_ProvideBudgetDisplayViewFactory(module, contextProvider);
    }

    public static BudgetDisplayConstract.BudgetDisplayView proxyProvideBudgetDisplayView(CommonModule instance, Context context) {

        // A null view from the module fails fast with NullPointerException.
        return Preconditions.checkNotNull(instance.provideBudgetDisplayView(context), "Cannot return null from a non-@Nullable @Provides method");
    }

}
