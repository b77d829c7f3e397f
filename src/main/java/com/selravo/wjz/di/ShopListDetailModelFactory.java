/*
 * Supplies a ShopListDetailContract.ShopListDetailModel from AppModule.provideShopListDetailModel,
 * which takes no arguments. With no dependencies, the factory holds just the module, and each get
 * calls the module method once and null-checks its return.
 */
package com.selravo.wjz.di;

import com.selravo.wjz.shoplist.contract.ShopListDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopListDetailModelFactory implements Factory<ShopListDetailContract.ShopListDetailModel> {
  private final AppModule module;

  public ShopListDetailModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ShopListDetailContract.ShopListDetailModel get() {
    return provideInstance(module);
  }

  public static ShopListDetailContract.ShopListDetailModel provideInstance(AppModule module) {
    return proxyProvideShopListDetailModel(module);
  }

  /**
   * Stores the module only; nothing is built at creation time.
   */
  public static ShopListDetailModelFactory create(AppModule module) {
    return new ShopListDetailModelFactory(module);
  }

  /**
   * Throws NullPointerException with this message when the module returns null.
   */
  public static ShopListDetailContract.ShopListDetailModel proxyProvideShopListDetailModel(AppModule module) {
    return
        Preconditions.checkNotNull(
            module.provideShopListDetailModel(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
