/*
 * Forwards detail-screen requests to the model and passes the view as the callback, so results
 * reach the view's dataGetFinish or dataSaveFinish without passing back through the presenter.
 */
package com.selravo.wjz.shoplist.presenter;

import android.content.Context;

import com.selravo.wjz.shoplist.contract.ShopListDetailContract;
import com.selravo.wjz.shoplist.data.request.WishListDetailRequest;
import com.selravo.wjz.shoplist.data.request.WishListRecommendProductRequest;

public class ShopListDetailPresenterImpl implements ShopListDetailContract.ShopListDetailPresenter {
    private ShopListDetailContract.ShopListDetailModel model;
    private ShopListDetailContract.ShopListDetailView view;

    public ShopListDetailPresenterImpl(Context context, ShopListDetailContract.ShopListDetailView view, ShopListDetailContract.ShopListDetailModel model) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void requestShopListDetailData(WishListDetailRequest request) {
        // With no model, the request is dropped and no callback ever fires.
        if (model != null) {
            model.requestShopListDetailData(request, view);
        }
    }

    @Override
    public void requestShopListRecommendProductData(WishListRecommendProductRequest request) {
        if (model != null) {
            model.requestShopListRecommendProductData(request, view);
        }
    }

    @Override
    public void saveShopListDetailData() {
        // Saves whatever item the view holds at this moment; model and view are both used here
        // without a null check.
        model.saveShopListDetailData(view.getData(), view);
    }
}
