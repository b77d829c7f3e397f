/*
 * Builds a NewBillPageContract.NewBillPagePresenter from a Context, a NewBillPageView and a
 * NewBillPageModel, each held as a provider. On get the three providers are resolved and passed to
 * AppModule.provideNewBillPagePresenter, whose result is null-checked. The view and model
 * providers can be NewBillPageViewFactory and NewBillPageModelFactory, and in that case each get
 * also reaches their module methods again.
 */
package com.selravo.wjz.di;

import android.content.Context;

import com.selravo.wjz.newbillpage.NewBillPageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewBillPagePresenterFactory implements Factory<NewBillPageContract.NewBillPagePresenter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Resolved per get, so the presenter receives whatever view this provider yields at that moment.
   */
  private final Provider<NewBillPageContract.NewBillPageView> viewProvider;

  private final Provider<NewBillPageContract.NewBillPageModel> modelProvider;

  public NewBillPagePresenterFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<NewBillPageContract.NewBillPageView> viewProvider,
      Provider<NewBillPageContract.NewBillPageModel> modelProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public NewBillPageContract.NewBillPagePresenter get() {
    return provideInstance(module, contextProvider, viewProvider, modelProvider);
  }

  public static NewBillPageContract.NewBillPagePresenter provideInstance(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<NewBillPageContract.NewBillPageView> viewProvider,
      Provider<NewBillPageContract.NewBillPageModel> modelProvider) {
    // Arguments resolve in the order context, view, model; if the view provider throws, the model
    // is never requested.
    return proxyProvidePresenter(
        module, contextProvider.get(), viewProvider.get(), modelProvider.get());
  }

  public static NewBillPagePresenterFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<NewBillPageContract.NewBillPageView> viewProvider,
      Provider<NewBillPageContract.NewBillPageModel> modelProvider) {
    return new NewBillPagePresenterFactory(module, contextProvider, viewProvider, modelProvider);
  }

  /**
   * Passes the inputs to provideNewBillPagePresenter and throws NullPointerException when it
   * returns null.
   */
  public static NewBillPageContract.NewBillPagePresenter proxyProvidePresenter(
      AppModule module,
      Context context,
      NewBillPageContract.NewBillPageView view,
      NewBillPageContract.NewBillPageModel model) {
    return
        Preconditions.checkNotNull(
            module.provideNewBillPagePresenter(context, view, model),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
