/*
 * Supplies a ShopListDetailModel by calling CommonModule.provideShopListDetailModel, which needs
 * no arguments, so only the module is kept. get() forwards through getShopListDetailModel to
 * provideShopListDetailModel, where a null result is rejected.
 */
package com.selravo.wjz.module;

import com.selravo.wjz.shoplist.contract.ShopListDetailContract.ShopListDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideShopListDetailModelFactory implements Factory<ShopListDetailModel> {
  private final CommonModule module;

  public CommonModule_ProvideShopListDetailModelFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public ShopListDetailModel get() {
    return getShopListDetailModel(module);
  }

  public static ShopListDetailModel getShopListDetailModel(CommonModule module) {
    // No model is cached, so each get() runs the module method again.
    return provideShopListDetailModel(module);
  }

  public static CommonModule_ProvideShopListDetailModelFactory newFactory(CommonModule module) {
    return new CommonModule_ProvideShopListDetailModelFactory(module);
  }

  public static ShopListDetailModel provideShopListDetailModel(CommonModule instance) {
    // A null from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideShopListDetailModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
