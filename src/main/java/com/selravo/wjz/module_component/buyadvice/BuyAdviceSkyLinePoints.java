/*
 * Supplies fixed name strings for the BuyAdviceServiceSkyLinePointName interface. Each getter
 * returns one constant, there is no state, and every value starts with "wjz_". Most values follow
 * a buysave, screen, area, action pattern that covers the home page, search input and search
 * result screens. The last group drops the screen prefix, and several of those values are the same
 * strings UserCenterSkyLinePoints returns. Callers get the exact text, so editing a value changes
 * it for every place that reads it.
 */
package com.selravo.wjz.module_component.buyadvice;

import com.selravo.wjz.componentservice.buyadvice.BuyAdviceServiceSkyLinePointName;

public class BuyAdviceSkyLinePoints implements BuyAdviceServiceSkyLinePointName {

    /**
     * Same value as UserCenterSkyLinePoints.getButtonTitle.
     */
    @Override
    public String getButtonTitle() {
        return "wjz_button_title";
    }

    @Override
    public String getBuysaveHomeBannerClick() {
        return "wjz_buysave_home_banner_click";
    }

    @Override
    public String getBuysaveHomeBannerShow() {
        return "wjz_buysave_home_banner_show";
    }

    @Override
    public String getBuysaveHomeDiscountAreaBaoyou() {
        return "wjz_buysave_home_discountarea_baoyou";
    }

    @Override
    public String getBuysaveHomeDiscountAreaCoupon() {
        return "wjz_buysave_home_discountarea_coupon";
    }

    @Override
    public String getBuysaveHomeGoodsAreaGoods() {
        return "wjz_buysave_home_goodsarea_goods";
    }

    @Override
    public String getBuysaveHomeGoodsAreaTag() {
        return "wjz_buysave_home_goodsarea_tag";
    }

    /**
     * The value uses the "introvideo" segment, like the click and show getters that follow.
     */
    @Override
    public String getBuysaveHomeIntroVidelCancel() {
        return "wjz_buysave_home_introvideo_cancel";
    }

    @Override
    public String getBuysaveHomeIntroVideoClick() {
        return "wjz_buysave_home_introvideo_click";
    }

    @Override
    public String getBuysaveHomeIntroVideoShow() {
        return "wjz_buysave_home_introvideo_show";
    }

    /**
     * The value reads "operationgoods", the same segment as the navi, click and more getters
     * below.
     */
    @Override
    public String getBuysaveHomeOperatinGoodsShow() {
        return "wjz_buysave_home_operationgoods_show";
    }

    @Override
    public String getBuysaveHomeOperationGoodsNavi() {
        return "wjz_buysave_home_operationgoods_navi";
    }

    @Override
    public String getBuysaveHomeOperationgoodsClick() {
        return "wjz_buysave_home_operationgoods_click";
    }

    @Override
    public String getBuysaveHomeOperationgoodsMore() {
        return "wjz_buysave_home_operationgoods_more";
    }

    /**
     * The page value has no area or action segment, unlike the show and click values around it.
     */
    @Override
    public String getBuysaveHomePage() {
        return "wjz_buysave_home_page";
    }

    @Override
    public String getBuysaveHomePromotionBannerClick() {
        return "wjz_buysave_home_promotionbanner_click";
    }

    @Override
    public String getBuysaveHomePromotionBannerShow() {
        return "wjz_buysave_home_promotionbanner_show";
    }

    @Override
    public String getBuysaveHomeSearchBar() {
        return "wjz_buysave_home_searchbar";
    }

    @Override
    public String getBuysaveHomeWishAreaGoods() {
        return "wjz_buysave_home_wisharea_goods";
    }

    @Override
    public String getBuysaveHomeWishAreaGotoWishPage() {
        return "wjz_buysave_home_wisharea_gotowishpage";
    }

    @Override
    public String getBuysaveHomeWishAreaShow() {
        return "wjz_buysave_home_wisharea_show";
    }

    /**
     * Search input and search result values put the action right after the screen, with no area
     * segment between them.
     */
    @Override
    public String getBuysaveSearchinputBack() {
        return "wjz_buysave_searchinput_back";
    }

    @Override
    public String getBuysaveSearchinputPage() {
        return "wjz_buysave_searchinput_page";
    }

    @Override
    public String getBuysaveSearchinputSearch() {
        return "wjz_buysave_searchinput_search";
    }

    @Override
    public String getBuysaveSearchresultBack() {
        return "wjz_buysave_searchresult_back";
    }

    @Override
    public String getBuysaveSearchresultGoods() {
        return "wjz_buysave_searchresult_goods";
    }

    @Override
    public String getBuysaveSearchresultOrderbutton() {
        return "wjz_buysave_searchresult_orderbutton";
    }

    @Override
    public String getBuysaveSearchresultPage() {
        return "wjz_buysave_searchresult_page";
    }

    @Override
    public String getBuysaveSearchresultSearchbar() {
        return "wjz_buysave_searchresult_searchbar";
    }

    /**
     * From here the values drop the buysave screen prefix. getOrderNum, getTargetUrl and getTaskId
     * return the same strings as the user-center class.
     */
    @Override
    public String getGoodsItemUrl() {
        return "wjz_goods_itemurl";
    }

    @Override
    public String getGoodsTag() {
        return "wjz_goods_tag";
    }

    @Override
    public String getGoodsTitle() {
        return "wjz_goods_title";
    }

    @Override
    public String getOrderNum() {
        return "wjz_order_num";
    }

    @Override
    public String getSearchButtonType() {
        return "wjz_search_button_type";
    }

    @Override
    public String getTargetUrl() {
        return "wjz_target_url";
    }

    @Override
    public String getTaskId() {
        return "wjz_task_id";
    }

    @Override
    public String getWishAreaButtonType() {
        return "wjz_wisharea_button_type";
    }
}
