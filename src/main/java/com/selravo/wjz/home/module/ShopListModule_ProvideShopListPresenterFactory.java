/*
 * Assembles the shop list presenter: each get() asks the model provider and then the view provider
 * for their values and passes both to ShopListModule.provideShopListPresenter, which must not
 * return null. Unlike the card home presenter factory, it involves no Context and offers no static
 * create method.
 */
package com.selravo.wjz.home.module;

import com.selravo.wjz.shoplist.contract.ShopListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopListModule_ProvideShopListPresenterFactory
    implements Factory<ShopListContract.ShopListPresenter> {
  private ShopListModule module;

  private Provider<ShopListContract.ShopListModel> modelProvider;

  /**
   * Held as a provider, so the view is resolved when the presenter is built rather than when this
   * factory is constructed.
   */
  private Provider<ShopListContract.ShopListView> viewProvider;

  public ShopListModule_ProvideShopListPresenterFactory(
      ShopListModule module,
      Provider<ShopListContract.ShopListModel> modelProvider,
      Provider<ShopListContract.ShopListView> viewProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public ShopListContract.ShopListPresenter get() {
    return provideShopListPresenter();
  }

  public ShopListContract.ShopListPresenter provideShopListPresenter() {
    return provideShopListPresenter(module, modelProvider, viewProvider);
  }

  public static ShopListContract.ShopListPresenter provideShopListPresenter(
      ShopListModule module,
      Provider<ShopListContract.ShopListModel> modelProvider,
      Provider<ShopListContract.ShopListView> viewProvider) {
    // modelProvider.get() runs before viewProvider.get() because Java evaluates arguments left to
    // right.
    return provideShopListPresenter(module, modelProvider.get(), viewProvider.get());
  }

  public static ShopListContract.ShopListPresenter provideShopListPresenter(
      ShopListModule instance,
      ShopListContract.ShopListModel model,
      ShopListContract.ShopListView view) {
    // Fails with NullPointerException when the module yields null.
    return Preconditions.checkNotNull(instance.provideShopListPresenter(model, view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
