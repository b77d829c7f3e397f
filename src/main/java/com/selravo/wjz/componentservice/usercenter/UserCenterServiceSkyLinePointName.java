/*
 * Declares the string getters for user-center point names. Like the buy-advice version, callers
 * cast the base SkyLinePointName to this interface to use these getters.
 */
package com.selravo.wjz.componentservice.usercenter;

import com.selravo.wjz.componentservice.common.skyline.SkyLinePointName;

public interface UserCenterServiceSkyLinePointName extends SkyLinePointName {


    /**
     * These four getters repeat names from BuyAdviceServiceSkyLinePointName, but the two
     * interfaces share only SkyLinePointName.
     */
    String getTaskId();

    String getOrderNum();

    String getTargetUrl();

    String getButtonTitle();

    String getMyPage();

    String getMyInfo();

    String getMyFunctionOperatShow();

    String getMyFunctionOperatClick();

    String getMyListOperatShow();

    String getMyListOperatClick();

    String getMyAcrossOperatShow();

    String getMyAcrossOperatClick();

    String getFinoOverviewOperatShow();

    String getFinoverviewOperatClick();

    String getMyDakaShare();

    String getCheckInSharePage();

    String getMyMessage();

    String getIfBubble();

}
