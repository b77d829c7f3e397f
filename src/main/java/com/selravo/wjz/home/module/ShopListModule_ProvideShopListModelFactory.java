/*
 * Supplies the shop list model by calling ShopListModule.provideShopListModel with no other
 * dependencies, so it holds only the module reference.
 */
package com.selravo.wjz.home.module;

import com.selravo.wjz.shoplist.contract.ShopListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopListModule_ProvideShopListModelFactory implements
    Factory<ShopListContract.ShopListModel> {
  private ShopListModule module;

  public ShopListModule_ProvideShopListModelFactory(ShopListModule module) {
    this.module = module;
  }

  @Override
  public ShopListContract.ShopListModel get() {
    return provideShopListModel();
  }

  public ShopListContract.ShopListModel provideShopListModel() {
    return provideShopListModel(module);
  }

  public static ShopListContract.ShopListModel provideShopListModel(ShopListModule instance) {
    // Forwards to provideShopListModelNonNull, where the null check lives; both static forms give
    // the same result.
    return provideShopListModelNonNull(instance);
  }

  public static ShopListContract.ShopListModel provideShopListModelNonNull(ShopListModule instance) {
    // A null model raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideShopListModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
