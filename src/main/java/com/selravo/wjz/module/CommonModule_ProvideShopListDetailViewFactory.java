/*
 * Supplies a ShopListDetailView by taking a Context from its provider and passing it to
 * CommonModule.provideShopListDetailView. get() forwards to getShopListDetailView, which resolves
 * the Context and calls provideShopListDetailView, where a null result is refused.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.shoplist.contract.ShopListDetailContract.ShopListDetailView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideShopListDetailViewFactory implements Factory<ShopListDetailView> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  public CommonModule_ProvideShopListDetailViewFactory(
      CommonModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShopListDetailView get() {
    return getShopListDetailView(module, contextProvider);
  }

  public static ShopListDetailView getShopListDetailView(
      CommonModule module, Provider<Context> contextProvider) {
    // The Context is fetched on every call, and no view is held here, so repeated get() calls each
    // reach the module method.
    return provideShopListDetailView(module, contextProvider.get());
  }

  public static CommonModule_ProvideShopListDetailViewFactory newFactory(
      CommonModule module, Provider<Context> contextProvider) {
    return new CommonModule_ProvideShopListDetailViewFactory(module, contextProvider);
  }

  public static ShopListDetailView provideShopListDetailView(
      CommonModule instance, Context context) {
    // A null returned by the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideShopListDetailView(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
