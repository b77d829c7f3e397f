/*
 * Assembles a ShopListDetailContract.ShopListDetailPresenter from a Context, a ShopListDetailView
 * and a ShopListDetailModel. get passes the stored providers to provideInstance, which resolves
 * them and calls proxyProvidePresenter, where AppModule.provideShopListDetailPresenter builds the
 * result. Nothing is memoised here, so each get resolves all three providers and calls the module
 * again. A null presenter is turned into NullPointerException.
 */
package com.selravo.wjz.di;

import android.content.Context;

import com.selravo.wjz.shoplist.contract.ShopListDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopListDetailPresenterFactory implements Factory<ShopListDetailContract.ShopListDetailPresenter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Resolved at every get; its own binding decides whether the presenter gets a fresh view or a
   * shared one.
   */
  private final Provider<ShopListDetailContract.ShopListDetailView> viewProvider;

  /**
   * If this is a ShopListDetailModelFactory, each resolution calls provideShopListDetailModel
   * again.
   */
  private final Provider<ShopListDetailContract.ShopListDetailModel> modelProvider;

  public ShopListDetailPresenterFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<ShopListDetailContract.ShopListDetailView> viewProvider,
      Provider<ShopListDetailContract.ShopListDetailModel> modelProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public ShopListDetailContract.ShopListDetailPresenter get() {
    return provideInstance(module, contextProvider, viewProvider, modelProvider);
  }

  public static ShopListDetailContract.ShopListDetailPresenter provideInstance(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<ShopListDetailContract.ShopListDetailView> viewProvider,
      Provider<ShopListDetailContract.ShopListDetailModel> modelProvider) {
    // Left-to-right argument evaluation fixes the order: context, then view, then model.
    return proxyProvidePresenter(
        module, contextProvider.get(), viewProvider.get(), modelProvider.get());
  }

  public static ShopListDetailPresenterFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<ShopListDetailContract.ShopListDetailView> viewProvider,
      Provider<ShopListDetailContract.ShopListDetailModel> modelProvider) {
    return new ShopListDetailPresenterFactory(module, contextProvider, viewProvider, modelProvider);
  }

  /**
   * Null-checks only the presenter returned by the module, not the context, view or model passed
   * in.
   */
  public static ShopListDetailContract.ShopListDetailPresenter proxyProvidePresenter(
      AppModule module,
      Context context,
      ShopListDetailContract.ShopListDetailView view,
      ShopListDetailContract.ShopListDetailModel model) {
    return
        Preconditions.checkNotNull(
            module.provideShopListDetailPresenter(context, view, model),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
