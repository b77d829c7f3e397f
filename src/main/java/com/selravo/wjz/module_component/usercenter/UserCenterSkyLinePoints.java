/*
 * Supplies fixed "wjz_"-prefixed name strings for the UserCenterServiceSkyLinePointName interface,
 * one constant per getter, with no state. The getButtonTitle, getOrderNum, getTargetUrl and
 * getTaskId values match those of BuyAdviceSkyLinePoints, so both components report those under
 * identical strings.
 */
package com.selravo.wjz.module_component.usercenter;

import com.selravo.wjz.componentservice.usercenter.UserCenterServiceSkyLinePointName;

public class UserCenterSkyLinePoints implements UserCenterServiceSkyLinePointName {

    @Override
    public String getButtonTitle() {
        return "wjz_button_title";
    }

    /**
     * The value is "wjz_dakashare_page". It shares the dakashare segment with getMyDakaShare and
     * with the event that UserCenterServiceImpl.shareWechat sends directly.
     */
    @Override
    public String getCheckInSharePage() {
        return "wjz_dakashare_page";
    }

    /**
     * Show and click pairs follow a my, area, "operat", action pattern for the finoverview,
     * across, function and list areas.
     */
    @Override
    public String getFinoOverviewOperatShow() {
        return "wjz_my_finoverview_operat_show";
    }

    @Override
    public String getFinoverviewOperatClick() {
        return "wjz_my_finoverview_operat_click";
    }

    @Override
    public String getIfBubble() {
        return "wjz_if_bubble";
    }

    @Override
    public String getMyAcrossOperatClick() {
        return "wjz_my_across_operat_click";
    }

    @Override
    public String getMyAcrossOperatShow() {
        return "wjz_my_across_operat_show";
    }

    @Override
    public String getMyDakaShare() {
        return "wjz_my_dakashare";
    }

    @Override
    public String getMyFunctionOperatClick() {
        return "wjz_my_function_operat_click";
    }

    @Override
    public String getMyFunctionOperatShow() {
        return "wjz_my_function_operat_show";
    }

    /**
     * The info, message and page values carry no action segment.
     */
    @Override
    public String getMyInfo() {
        return "wjz_my_info";
    }

    @Override
    public String getMyListOperatClick() {
        return "wjz_my_list_operat_click";
    }

    @Override
    public String getMyListOperatShow() {
        return "wjz_my_list_operat_show";
    }

    @Override
    public String getMyMessage() {
        return "wjz_my_message";
    }

    @Override
    public String getMyPage() {
        return "wjz_my_page";
    }

    @Override
    public String getOrderNum() {
        return "wjz_order_num";
    }

    @Override
    public String getTargetUrl() {
        return "wjz_target_url";
    }

    @Override
    public String getTaskId() {
        return "wjz_task_id";
    }
}
