/*
 * Builds BudgetDisplayPresenter objects for Dagger from three other bindings: the Context, the
 * BudgetDisplayView and the BudgetDisplayModel. The instance keeps the module and the three
 * providers. get delegates to createBudgetDisplayPresenter, which passes them to the static
 * provide method; that method resolves each provider before the proxy calls
 * CommonModule.provideBudgetDisplayPresenter and rejects a null result. The static create and
 * proxy methods let callers build the factory or the presenter without calling the constructor.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.budget.base.BudgetDisplayConstract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideBudgetDisplayPresenterFactory implements Factory<BudgetDisplayConstract.BudgetDisplayPresenter> {

    private final CommonModule module;

    private final Provider<Context> contextProvider;

    /**
     * Whether the view is shared or new on each get depends on how this provider was built, since
     * this class only calls get on it.
     */
    private final Provider<BudgetDisplayConstract.BudgetDisplayView> viewProvider;

    private final Provider<BudgetDisplayConstract.BudgetDisplayModel> modelProvider;

    public CommonModule_ProvideBudgetDisplayPresenterFactory(CommonModule module, Provider<Context> contextProvider, Provider<BudgetDisplayConstract.BudgetDisplayView> viewProvider, Provider<BudgetDisplayConstract.BudgetDisplayModel> modelProvider) {

        this.module = module;

        this.contextProvider = contextProvider;

        this.viewProvider = viewProvider;

        this.modelProvider = modelProvider;
    }

    @Override
    public BudgetDisplayConstract.BudgetDisplayPresenter get() {
        return createBudgetDisplayPresenter();
    }

    public BudgetDisplayConstract.BudgetDisplayPresenter createBudgetDisplayPresenter() {

        return provideBudgetDisplayPresenter(module, contextProvider, viewProvider, modelProvider);
    }

    public static BudgetDisplayConstract.BudgetDisplayPresenter provideBudgetDisplayPresenter(CommonModule instance, Provider<Context> contextProvider, Provider<BudgetDisplayConstract.BudgetDisplayView> viewProvider, Provider<BudgetDisplayConstract.BudgetDisplayModel> modelProvider) {

        // Providers are resolved in the order context, view, model each time a presenter is
        // requested; the factory keeps no result between calls.
        return proxyProvideBudgetDisplayPresenter(instance, contextProvider.get(), viewProvider.get(), modelProvider.get());
    }

    public static CommonModule_ProvideBudgetDisplayPresenterFactory create(CommonModule module, Provider<Context> contextProvider, Provider<BudgetDisplayConstract.BudgetDisplayView> viewProvider, Provider<BudgetDisplayConstract.BudgetDisplayModel> modelProvider) {

        return new CommonModule_ProvideBudgetDisplayPresenterFactory(module, contextProvider, viewProvider, modelProvider);
    }

    public static BudgetDisplayConstract.BudgetDisplayPresenter proxyProvideBudgetDisplayPresenter(CommonModule instance, Context context, BudgetDisplayConstract.BudgetDisplayView budgetDisplayView, BudgetDisplayConstract.BudgetDisplayModel budgetDisplayModel) {

        return Preconditions.checkNotNull(instance.provideBudgetDisplayPresenter(context, budgetDisplayView, budgetDisplayModel), "Cannot return null from a non-@Nullable @Provides method");
    }

}
