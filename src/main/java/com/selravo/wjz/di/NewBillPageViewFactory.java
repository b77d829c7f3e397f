/*
 * Creates a NewBillPageContract.NewBillPageView by passing a provider-resolved Context to
 * AppModule.provideNewBillPageView. get and provideInstance share the same path, so each call
 * resolves the Context again, calls the module again and refuses a null result with
 * NullPointerException.
 */
package com.selravo.wjz.di;

import android.content.Context;

import com.selravo.wjz.newbillpage.NewBillPageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewBillPageViewFactory implements Factory<NewBillPageContract.NewBillPageView> {
  private final AppModule module;

  /**
   * Held unresolved until an instance is actually requested.
   */
  private final Provider<Context> contextProvider;

  public NewBillPageViewFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NewBillPageContract.NewBillPageView get() {
    return provideInstance(module, contextProvider);
  }

  public static NewBillPageContract.NewBillPageView provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    return proxyProvideNewBillPageView(module, contextProvider.get());
  }

  public static NewBillPageViewFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new NewBillPageViewFactory(module, contextProvider);
  }

  /**
   * Entry for code that already has a Context; it applies the same null check.
   */
  public static NewBillPageContract.NewBillPageView proxyProvideNewBillPageView(
      AppModule module, Context context) {
    return
        Preconditions.checkNotNull(
            module.provideNewBillPageView(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
