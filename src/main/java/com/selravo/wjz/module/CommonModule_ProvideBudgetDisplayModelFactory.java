/*
 * Exposes CommonModule.provideBudgetDisplayModel as a Dagger Factory; get goes through
 * createBudgetDisplayModel and the static provide and proxy methods, so a direct static call and
 * the Provider path run the same code.
 */
package com.selravo.wjz.module;

import com.selravo.wjz.budget.base.BudgetDisplayConstract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideBudgetDisplayModelFactory implements Factory<BudgetDisplayConstract.BudgetDisplayModel> {

    private final CommonModule module;

    public CommonModule_ProvideBudgetDisplayModelFactory(CommonModule module) {

        this.module = module;
    }

    @Override
    public BudgetDisplayConstract.BudgetDisplayModel get() {
        return createBudgetDisplayModel();
    }

    public BudgetDisplayConstract.BudgetDisplayModel createBudgetDisplayModel() {

        return provideBudgetDisplayModel(module);
    }

    /**
     * Takes no providers because the model binding has no dependencies; only the module is needed.
     */
    public static BudgetDisplayConstract.BudgetDisplayModel provideBudgetDisplayModel(CommonModule instance) {

        return proxyProvideBudgetDisplayModel(instance);
    }

    public static CommonModule_ProvideBudgetDisplayModelFactory create(CommonModule module) {

        return new CommonModule_ProvideBudgetDisplayModelFactory(module);
    }

    public static BudgetDisplayConstract.BudgetDisplayModel proxyProvideBudgetDisplayModel(CommonModule instance) {

        // Each call builds a fresh model; a null result throws NullPointerException with the
        // message shown.
        return Preconditions.checkNotNull(instance.provideBudgetDisplayModel(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
