/*
 * Supplies a ShopListDetailPresenter by gathering a Context, a ShopListDetailView and a
 * ShopListDetailModel from three providers and passing them to
 * CommonModule.provideShopListDetailPresenter. get() forwards to getShopListDetailPresenter, which
 * resolves every provider and then calls provideShopListDetailPresenter, where a null presenter is
 * rejected. Nothing is cached, so each get() resolves the inputs and calls the module afresh.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.shoplist.contract.ShopListDetailContract.ShopListDetailModel;
import com.selravo.wjz.shoplist.contract.ShopListDetailContract.ShopListDetailPresenter;
import com.selravo.wjz.shoplist.contract.ShopListDetailContract.ShopListDetailView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideShopListDetailPresenterFactory implements Factory<ShopListDetailPresenter> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ShopListDetailView> viewProvider;

  private final Provider<ShopListDetailModel> modelProvider;

  /**
   * Stores the module and the three providers unchanged; they are first used when get() or
   * getShopListDetailPresenter runs.
   */
  public CommonModule_ProvideShopListDetailPresenterFactory(
      CommonModule module,
      Provider<Context> contextProvider,
      Provider<ShopListDetailView> viewProvider,
      Provider<ShopListDetailModel> modelProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public ShopListDetailPresenter get() {
    return getShopListDetailPresenter(module, contextProvider, viewProvider, modelProvider);
  }

  public static ShopListDetailPresenter getShopListDetailPresenter(
      CommonModule module,
      Provider<Context> contextProvider,
      Provider<ShopListDetailView> viewProvider,
      Provider<ShopListDetailModel> modelProvider) {
    // Arguments are evaluated left to right, so context, view and model are fetched in that order
    // before the module runs; an exception from any provider ends the call with no presenter.
    return provideShopListDetailPresenter(
        module, contextProvider.get(), viewProvider.get(), modelProvider.get());
  }

  public static CommonModule_ProvideShopListDetailPresenterFactory newFactory(
      CommonModule module,
      Provider<Context> contextProvider,
      Provider<ShopListDetailView> viewProvider,
      Provider<ShopListDetailModel> modelProvider) {
    return new CommonModule_ProvideShopListDetailPresenterFactory(
        module, contextProvider, viewProvider, modelProvider);
  }

  public static ShopListDetailPresenter provideShopListDetailPresenter(
      CommonModule instance,
      Context context,
      ShopListDetailView view,
      ShopListDetailModel model) {
    // Throws NullPointerException with this message if the module returns null, so callers never
    // get a null presenter.
    return Preconditions.checkNotNull(
        instance.provideShopListDetailPresenter(context, view, model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
