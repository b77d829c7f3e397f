/*
 * Supplies BudgetSetView objects through CommonModule.provideBudgetSetView, with a Context
 * resolved from contextProvider on each get; the call passes through createBudgetSetView, the
 * static provide method and the null-checking proxy, in that order.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.budget.base.BudgetSetContrast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideBudgetSetViewFactory implements Factory<BudgetSetContrast.BudgetSetView> {

    private final CommonModule module;

    private final Provider<Context> contextProvider;

    public CommonModule_ProvideBudgetSetViewFactory(CommonModule module, Provider<Context> contextProvider) {

        this.module = module;

        this.contextProvider = contextProvider;
    }

    @Override
    public BudgetSetContrast.BudgetSetView get() {
        return createBudgetSetView();
    }

    public BudgetSetContrast.BudgetSetView createBudgetSetView() {

        return provideBudgetSetView(module, contextProvider);
    }

    /**
     * Static, so a caller holding only the module and a Context provider can build a view without
     * a factory instance.
     */
    public static BudgetSetContrast.BudgetSetView provideBudgetSetView(CommonModule instance, Provider<Context> contextProvider) {

        return proxyProvideBudgetSetView(instance, contextProvider.get());
    }

    public static CommonModule_ProvideBudgetSetViewFactory create(CommonModule module, Provider<Context> contextProvider) {

        return new CommonModule_ProvideBudgetSetViewFactory(module, contextProvider);
    }

    public static BudgetSetContrast.BudgetSetView proxyProvideBudgetSetView(CommonModule instance, Context context) {

        // A null view throws NullPointerException with this message; each call returns a new view
        // from the module.
        return Preconditions.checkNotNull(instance.provideBudgetSetView(context), "Cannot return null from a non-@Nullable @Provides method");
    }

}
