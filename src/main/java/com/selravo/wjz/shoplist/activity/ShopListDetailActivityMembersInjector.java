/*
 * Fills a ShopListDetailActivity's view and presenter fields, pulling each value from its own
 * Provider when injection runs. injectMembers delegates to injectFields, which sets the view first
 * and then the presenter. Both are set through static setters, which other code can also call to
 * set one field alone.
 */
package com.selravo.wjz.shoplist.activity;

import com.selravo.wjz.shoplist.contract.ShopListDetailContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopListDetailActivityMembersInjector implements MembersInjector<ShopListDetailActivity> {
    private Provider<ShopListDetailContract.ShopListDetailView> shopListDetailViewProvider;

    private Provider<ShopListDetailContract.ShopListDetailPresenter> shopListDetailPresenterProvider;

    public ShopListDetailActivityMembersInjector(Provider<ShopListDetailContract.ShopListDetailView> shopListDetailViewProvider, Provider<ShopListDetailContract.ShopListDetailPresenter> shopListDetailPresenterProvider) {
        this.shopListDetailViewProvider = shopListDetailViewProvider;
        this.shopListDetailPresenterProvider = shopListDetailPresenterProvider;
    }

    @Override
    public void injectMembers(ShopListDetailActivity instance) {
        injectFields(instance);
    }

    public void injectFields(ShopListDetailActivity instance) {
        // Each injection asks both providers again, so whether the activity gets a shared object
        // or a new one depends on how each provider was bound.
        injectView(instance, this.shopListDetailViewProvider.get());
        injectPresenter(instance, this.shopListDetailPresenterProvider.get());
    }

    public static void injectView(ShopListDetailActivity instance, ShopListDetailContract.ShopListDetailView mShopListDetailView) {
        instance.mShopListDetailView = mShopListDetailView;
    }

    public static void injectPresenter(ShopListDetailActivity instance, ShopListDetailContract.ShopListDetailPresenter mShopListDetailPresenter) {
        instance.mShopListDetailPresenter = mShopListDetailPresenter;
    }
}
