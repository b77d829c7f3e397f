/*
 * Supplies a NewBillPagePresenter by gathering a Context, a NewBillPageView and a NewBillPageModel
 * from three providers and passing them to CommonModule.provideNewBillPagePresenter. get()
 * forwards to getNewBillPagePresenter, which resolves all three providers and then calls
 * provideNewBillPagePresenter, where a null presenter is rejected. This class stores no presenter,
 * so each get() builds its inputs and calls the module anew.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.newbillpage.NewBillPageContract.NewBillPageModel;
import com.selravo.wjz.newbillpage.NewBillPageContract.NewBillPagePresenter;
import com.selravo.wjz.newbillpage.NewBillPageContract.NewBillPageView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideNewBillPagePresenterFactory implements Factory<NewBillPagePresenter> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NewBillPageView> viewProvider;

  private final Provider<NewBillPageModel> modelProvider;

  /**
   * Keeps the module and the three providers as given; none of them is called until get() or the
   * static helpers run.
   */
  public CommonModule_ProvideNewBillPagePresenterFactory(
      CommonModule module,
      Provider<Context> contextProvider,
      Provider<NewBillPageView> viewProvider,
      Provider<NewBillPageModel> modelProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public NewBillPagePresenter get() {
    return getNewBillPagePresenter(module, contextProvider, viewProvider, modelProvider);
  }

  public static NewBillPagePresenter getNewBillPagePresenter(
      CommonModule module,
      Provider<Context> contextProvider,
      Provider<NewBillPageView> viewProvider,
      Provider<NewBillPageModel> modelProvider) {
    // Java evaluates arguments left to right, so the providers are asked in the order context,
    // view, model before the module method runs; a provider that throws stops the call before the
    // presenter is made.
    return provideNewBillPagePresenter(
        module, contextProvider.get(), viewProvider.get(), modelProvider.get());
  }

  public static CommonModule_ProvideNewBillPagePresenterFactory newFactory(
      CommonModule module,
      Provider<Context> contextProvider,
      Provider<NewBillPageView> viewProvider,
      Provider<NewBillPageModel> modelProvider) {
    return new CommonModule_ProvideNewBillPagePresenterFactory(
        module, contextProvider, viewProvider, modelProvider);
  }

  public static NewBillPagePresenter provideNewBillPagePresenter(
      CommonModule instance,
      Context context,
      NewBillPageView view,
      NewBillPageModel model) {
    // Throws NullPointerException with this message if the module returns null, so callers never
    // hold a null presenter.
    return Preconditions.checkNotNull(
        instance.provideNewBillPagePresenter(context, view, model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
