/*
 * Creates a ShopListDetailContract.ShopListDetailView by giving
 * AppModule.provideShopListDetailView a Context resolved from its provider on demand. get and
 * provideInstance both follow this path, so every call repeats the lookup and the module call. A
 * null view triggers NullPointerException.
 */
package com.selravo.wjz.di;

import android.content.Context;

import com.selravo.wjz.shoplist.contract.ShopListDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopListDetailViewFactory implements Factory<ShopListDetailContract.ShopListDetailView> {
  private final AppModule module;

  /**
   * Held as a provider so no Context is needed when the factory is built.
   */
  private final Provider<Context> contextProvider;

  public ShopListDetailViewFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShopListDetailContract.ShopListDetailView get() {
    return provideInstance(module, contextProvider);
  }

  public static ShopListDetailContract.ShopListDetailView provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    return proxyProvideShopListDetailView(module, contextProvider.get());
  }

  public static ShopListDetailViewFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new ShopListDetailViewFactory(module, contextProvider);
  }

  /**
   * Lets callers with a Context in hand skip the provider; the null check still applies.
   */
  public static ShopListDetailContract.ShopListDetailView proxyProvideShopListDetailView(
      AppModule module, Context context) {
    return
        Preconditions.checkNotNull(
            module.provideShopListDetailView(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
