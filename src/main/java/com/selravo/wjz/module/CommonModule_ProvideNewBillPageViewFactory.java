/*
 * Supplies a NewBillPageView by taking a Context from its provider and passing it to
 * CommonModule.provideNewBillPageView. get() forwards to getNewBillPageView, which resolves the
 * Context and calls provideNewBillPageView, where a null result is rejected.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.newbillpage.NewBillPageContract.NewBillPageView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideNewBillPageViewFactory implements Factory<NewBillPageView> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  public CommonModule_ProvideNewBillPageViewFactory(
      CommonModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NewBillPageView get() {
    return getNewBillPageView(module, contextProvider);
  }

  public static NewBillPageView getNewBillPageView(
      CommonModule module, Provider<Context> contextProvider) {
    // The Context provider is queried on every call, and the view is not cached here, so repeated
    // get() calls each reach the module method.
    return provideNewBillPageView(module, contextProvider.get());
  }

  public static CommonModule_ProvideNewBillPageViewFactory newFactory(
      CommonModule module, Provider<Context> contextProvider) {
    return new CommonModule_ProvideNewBillPageViewFactory(module, contextProvider);
  }

  public static NewBillPageView provideNewBillPageView(CommonModule instance, Context context) {
    // A null from the module raises NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        instance.provideNewBillPageView(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
