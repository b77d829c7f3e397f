/*
 * Defines the roles for a wish-list detail screen: a view, a presenter and a model, plus two
 * callbacks that carry a loaded or saved ShopListItem, or recommendation data, back to the screen.
 * The view extends both callback interfaces, so one view object can be handed to the model as the
 * listener for fetches and saves alike. Model methods take their listener as an argument, while
 * presenter methods take only the request.
 */
package com.selravo.wjz.shoplist.contract;

import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.shoplist.data.request.WishListDetailRequest;
import com.selravo.wjz.shoplist.data.request.WishListRecommendProductRequest;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.data.response.ShopListRecommendData;

public class ShopListDetailContract {
    public interface OnGetShopListDetailDataListener {
        /**
         * Overloaded with the recommendation variant below, so a call with a bare null argument
         * does not compile because both overloads match.
         */
        void dataGetFinish(ShopListItem data);

        void dataGetFinish(ShopListRecommendData data);
    }

    public interface OnSaveShopListDetailDataListener {
        void dataSaveFinish(ShopListItem data);
    }

    /**
     * Extending both listener interfaces lets a presenter pass the view itself wherever a get or
     * save listener is expected.
     */
    public interface ShopListDetailView extends OnGetShopListDetailDataListener, OnSaveShopListDetailDataListener{
        void attachVM(BaseItemVM<ShopListItem> vm);//添加VM到View里面

        void detachVM(BaseItemVM<ShopListItem> vm);

        /**
         * 返回数据
         *
         * @return ShopListItem
         */
        ShopListItem getData();

        /**
         * applyData
         *
         * @param model model
         */
        void applyData(ShopListItem model);

        void attachOnGetShopListDetailDataListener(OnGetShopListDetailDataListener listener);

        void detachOnGetShopListDetailDataListener(OnGetShopListDetailDataListener listener);

        void attachOnSaveShopListDetailDataListener(OnSaveShopListDetailDataListener listener);

        void detachOnSaveShopListDetailDataListener(OnSaveShopListDetailDataListener listener);
    }

    public interface ShopListDetailPresenter {//处理逻辑相关,链接view和model
        void requestShopListDetailData(WishListDetailRequest request);

        void saveShopListDetailData();

        void requestShopListRecommendProductData(WishListRecommendProductRequest request);
    }

    public interface ShopListDetailModel {//处理数据相关 和展示无关

        void requestShopListDetailData(WishListDetailRequest request, OnGetShopListDetailDataListener listener);

        void saveShopListDetailData(ShopListItem data, OnSaveShopListDetailDataListener listener);

        void requestShopListRecommendProductData(WishListRecommendProductRequest request, OnGetShopListDetailDataListener listener);
    }
}
