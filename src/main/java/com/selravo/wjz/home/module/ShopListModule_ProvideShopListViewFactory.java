/*
 * Provides the shop list view by reading a Context from its provider and passing it to
 * ShopListModule.provideShopListView; the create method, the instance method and the static
 * overloads are interchangeable routes to that one call.
 */
package com.selravo.wjz.home.module;

import android.content.Context;

import com.selravo.wjz.shoplist.contract.ShopListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopListModule_ProvideShopListViewFactory implements
    Factory<ShopListContract.ShopListView> {
  private ShopListModule module;

  /**
   * The context is fetched on every get(), not cached, so repeated calls may build views against
   * different contexts if the provider returns different ones.
   */
  private Provider<Context> contextProvider;

  public ShopListModule_ProvideShopListViewFactory(
      ShopListModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ShopListModule_ProvideShopListViewFactory create(
      ShopListModule module, Provider<Context> contextProvider) {
    return new ShopListModule_ProvideShopListViewFactory(module, contextProvider);
  }

  @Override
  public ShopListContract.ShopListView get() {
    return provideShopListView();
  }

  public ShopListContract.ShopListView provideShopListView() {
    return provideShopListView(module, contextProvider);
  }

  public static ShopListContract.ShopListView provideShopListView(
      ShopListModule module, Provider<Context> contextProvider) {
    return provideShopListView(module, contextProvider.get());
  }

  public static ShopListContract.ShopListView provideShopListView(ShopListModule instance, Context context) {
    // Null views are rejected with NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideShopListView(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
