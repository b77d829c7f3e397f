/*
 * Builds BudgetSetPresenter objects for Dagger from the Context, BudgetSetView and BudgetSetModel
 * bindings. get runs createBudgetSetPresenter, which passes the module and its three providers to
 * the static provideBudgetSetPresenter. That method resolves the providers, and the proxy calls
 * CommonModule.provideBudgetSetPresenter, failing if it returns null. The factory caches nothing
 * itself, so any single-presenter guarantee must come from whoever holds it.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.budget.base.BudgetSetContrast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideBudgetSetPresenterFactory implements Factory<BudgetSetContrast.BudgetSetPresenter> {

    private final CommonModule module;

    private final Provider<Context> contextProvider;

    private final Provider<BudgetSetContrast.BudgetSetView> viewProvider;

    /**
     * Yields the model the presenter is built on; whether it is shared with other injectors
     * depends on this provider, not on this class.
     */
    private final Provider<BudgetSetContrast.BudgetSetModel> modelProvider;

    public CommonModule_ProvideBudgetSetPresenterFactory(CommonModule module, Provider<Context> contextProvider, Provider<BudgetSetContrast.BudgetSetView> viewProvider, Provider<BudgetSetContrast.BudgetSetModel> modelProvider) {

        this.module = module;

        this.contextProvider = contextProvider;

        this.viewProvider = viewProvider;

        this.modelProvider = modelProvider;
    }

    @Override
    public BudgetSetContrast.BudgetSetPresenter get() {
        return createBudgetSetPresenter();
    }

    public BudgetSetContrast.BudgetSetPresenter createBudgetSetPresenter() {

        return provideBudgetSetPresenter(module, contextProvider, viewProvider, modelProvider);
    }

    public static BudgetSetContrast.BudgetSetPresenter provideBudgetSetPresenter(CommonModule instance, Provider<Context> contextProvider, Provider<BudgetSetContrast.BudgetSetView> viewProvider, Provider<BudgetSetContrast.BudgetSetModel> modelProvider) {

        // All three dependencies are resolved here, context first, then view, then model, before
        // the module is called.
        return proxyProvideBudgetSetPresenter(instance, contextProvider.get(), viewProvider.get(), modelProvider.get());
    }

    public static CommonModule_ProvideBudgetSetPresenterFactory create(CommonModule module, Provider<Context> contextProvider, Provider<BudgetSetContrast.BudgetSetView> viewProvider, Provider<BudgetSetContrast.BudgetSetModel> modelProvider) {

        return new CommonModule_ProvideBudgetSetPresenterFactory(module, contextProvider, viewProvider, modelProvider);
    }

    public static BudgetSetContrast.BudgetSetPresenter proxyProvideBudgetSetPresenter(CommonModule instance, Context context, BudgetSetContrast.BudgetSetView setView, BudgetSetContrast.BudgetSetModel setModel) {

        // Parameter names follow the module method; the proxy checks only the returned presenter
        // for null, not the arguments.
        return Preconditions.checkNotNull(instance.provideBudgetSetPresenter(context, setView, setModel), "Cannot return null from a non-@Nullable @Provides method");
    }

}
