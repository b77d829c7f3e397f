/*
 * Provides BudgetSetModel objects to Dagger by calling CommonModule.provideBudgetSetModel with a
 * Context taken from contextProvider; get, createBudgetSetModel, the static provideBudgetSetModel
 * and proxyProvideBudgetSetModel form one chain, each passing the call to the next.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.budget.base.BudgetSetContrast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideBudgetSetModelFactory implements Factory<BudgetSetContrast.BudgetSetModel> {

    private final CommonModule module;

    /**
     * Resolved anew on each request; the factory holds the provider, not a Context.
     */
    private final Provider<Context> contextProvider;

    public CommonModule_ProvideBudgetSetModelFactory(CommonModule module, Provider<Context> contextProvider) {

        this.module = module;

        this.contextProvider = contextProvider;
    }

    @Override
    public BudgetSetContrast.BudgetSetModel get() {
        return createBudgetSetModel();
    }

    public BudgetSetContrast.BudgetSetModel createBudgetSetModel() {

        return provideBudgetSetModel(module, contextProvider);
    }

    public static BudgetSetContrast.BudgetSetModel provideBudgetSetModel(CommonModule instance, Provider<Context> contextProvider) {

        return proxyProvideBudgetSetModel(instance, contextProvider.get());
    }

    /**
     * Does the same as the constructor, but as a static entry point, so wiring code need not call
     * new.
     */
    public static CommonModule_ProvideBudgetSetModelFactory create(CommonModule module, Provider<Context> contextProvider) {

        return new CommonModule_ProvideBudgetSetModelFactory(module, contextProvider);
    }

    public static BudgetSetContrast.BudgetSetModel proxyProvideBudgetSetModel(CommonModule instance, Context context) {

        // Rejects a null model with NullPointerException; otherwise returns whatever new instance
        // the module built for this call.
        return Preconditions.checkNotNull(instance.provideBudgetSetModel(context), "Cannot return null from a non-@Nullable @Provides method");
    }

}
