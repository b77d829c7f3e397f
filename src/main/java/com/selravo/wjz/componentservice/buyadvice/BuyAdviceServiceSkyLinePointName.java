/*
 * Declares the string getters that a buy-advice point-name provider must supply.
 * SkyLineManager.getSkyLinePointName returns such a provider as the base SkyLinePointName type, so
 * callers must cast to this interface to reach these getters. When no provider is available,
 * SkyLineTracker.currentPointName substitutes BuyAdviceSkyLinePointDefaults, and every getter
 * there returns null.
 */
package com.selravo.wjz.componentservice.buyadvice;

import com.selravo.wjz.componentservice.common.skyline.SkyLinePointName;

public interface BuyAdviceServiceSkyLinePointName extends SkyLinePointName {

    /**
     * The first nine getters have no screen prefix, unlike the Buysave getters that follow.
     */
    String getTaskId();

    String getOrderNum();

    String getGoodsTitle();

    String getGoodsTag();

    String getTargetUrl();

    String getWishAreaButtonType();

    String getSearchButtonType();

    String getGoodsItemUrl();

    String getButtonTitle();

    /**
     * From here on the getters are grouped by screen: home, then search input, then search result.
     */
    String getBuysaveHomePage();

    String getBuysaveHomePromotionBannerShow();

    String getBuysaveHomePromotionBannerClick();

    String getBuysaveHomeBannerShow();

    String getBuysaveHomeBannerClick();

    String getBuysaveHomeSearchBar();

    String getBuysaveHomeWishAreaShow();

    String getBuysaveHomeWishAreaGoods();

    String getBuysaveHomeWishAreaGotoWishPage();

    String getBuysaveHomeDiscountAreaBaoyou();

    String getBuysaveHomeDiscountAreaCoupon();

    String getBuysaveHomeOperatinGoodsShow();

    String getBuysaveHomeOperationgoodsClick();

    String getBuysaveHomeOperationgoodsMore();

    String getBuysaveHomeOperationGoodsNavi();

    String getBuysaveHomeGoodsAreaGoods();

    String getBuysaveHomeGoodsAreaTag();

    String getBuysaveHomeIntroVideoShow();

    String getBuysaveHomeIntroVideoClick();

    String getBuysaveHomeIntroVidelCancel();

    /**
     * The search-input names start here, and the search-result names start at
     * getBuysaveSearchresultPage.
     */
    String getBuysaveSearchinputPage();

    String getBuysaveSearchinputSearch();

    String getBuysaveSearchinputBack();

    String getBuysaveSearchresultPage();

    String getBuysaveSearchresultBack();

    String getBuysaveSearchresultSearchbar();

    String getBuysaveSearchresultOrderbutton();

    String getBuysaveSearchresultGoods();

}
