/*
 * Supplies a BuyAdviceServiceSkyLinePointName implementation in which each getter returns null, so
 * no name is given for any buy-save home, search-input, search-result or goods item, nor for the
 * task id, target URL, order number, button title or goods fields. It holds no state and does no
 * work, so its methods can be called in any order and from any thread, and every caller gets the
 * same null.
 */
package com.selravo.wjz.componentservice.buyadvice;

/**
 * There are no fields, so every instance behaves identically and nothing is shared or kept between
 * calls.
 */
public class DummyBuyAdviceServiceSkyLinePointNameImpl implements BuyAdviceServiceSkyLinePointName {
    @Override
    public String getBuysaveSearchinputPage() {
        return null;
    }

    @Override
    public String getBuysaveSearchinputSearch() {
        return null;
    }

    @Override
    public String getBuysaveSearchinputBack() {
        return null;
    }

    @Override
    public String getBuysaveSearchresultPage() {
        return null;
    }

    @Override
    public String getBuysaveSearchresultGoods() {
        return null;
    }

    @Override
    public String getBuysaveSearchresultOrderbutton() {
        return null;
    }

    @Override
    public String getBuysaveSearchresultSearchbar() {
        return null;
    }

    @Override
    public String getBuysaveSearchresultBack() {
        return null;
    }

    /**
     * The value getters from here through getTargetUrl return null too, so a caller that reads a
     * button type, order number, title, tag, URL or task id from this object must accept a missing
     * value.
     */
    @Override
    public String getSearchButtonType() {
        return null;
    }

    @Override
    public String getOrderNum() {
        return null;
    }

    @Override
    public String getButtonTitle() {
        return null;
    }

    @Override
    public String getGoodsTag() {
        return null;
    }

    @Override
    public String getWishAreaButtonType() {
        return null;
    }

    @Override
    public String getGoodsTitle() {
        return null;
    }

    @Override
    public String getGoodsItemUrl() {
        return null;
    }

    @Override
    public String getTaskId() {
        return null;
    }

    @Override
    public String getTargetUrl() {
        return null;
    }

    /**
     * The home-page getters from here to the end of the class follow the same pattern: nothing is
     * computed and nothing is read.
     */
    @Override
    public String getBuysaveHomePage() {
        return null;
    }

    @Override
    public String getBuysaveHomeSearchBar() {
        return null;
    }

    @Override
    public String getBuysaveHomeIntroVideoShow() {
        return null;
    }

    @Override
    public String getBuysaveHomeIntroVideoClick() {
        return null;
    }

    @Override
    public String getBuysaveHomeWishAreaShow() {
        return null;
    }

    @Override
    public String getBuysaveHomeWishAreaGotoWishPage() {
        return null;
    }

    @Override
    public String getBuysaveHomeWishAreaGoods() {
        return null;
    }

    @Override
    public String getBuysaveHomeDiscountAreaCoupon() {
        return null;
    }

    @Override
    public String getBuysaveHomeDiscountAreaBaoyou() {
        return null;
    }

    @Override
    public String getBuysaveHomeGoodsAreaTag() {
        return null;
    }

    @Override
    public String getBuysaveHomeGoodsAreaGoods() {
        return null;
    }

    @Override
    public String getBuysaveHomeIntroVidelCancel() {
        return null;
    }

    @Override
    public String getBuysaveHomeBannerShow() {
        return null;
    }

    @Override
    public String getBuysaveHomeBannerClick() {
        return null;
    }

    @Override
    public String getBuysaveHomeOperationgoodsMore() {
        return null;
    }

    @Override
    public String getBuysaveHomeOperatinGoodsShow() {
        return null;
    }

    @Override
    public String getBuysaveHomePromotionBannerShow() {
        return null;
    }

    @Override
    public String getBuysaveHomePromotionBannerClick() {
        return null;
    }

    @Override
    public String getBuysaveHomeOperationgoodsClick() {
        return null;
    }

    @Override
    public String getBuysaveHomeOperationGoodsNavi() {
        return null;
    }
}
