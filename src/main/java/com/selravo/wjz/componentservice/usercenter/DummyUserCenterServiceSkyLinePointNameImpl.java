/*
 * Provides a UserCenterServiceSkyLinePointName implementation whose getters each return null, for
 * the user-center page and operation names as well as the task id, target URL, order number,
 * button title and bubble value. It has no state, so instances are interchangeable and its methods
 * can be called in any order.
 */
package com.selravo.wjz.componentservice.usercenter;

/**
 * Code that reads these values must accept null, because none of the overrides computes or stores
 * anything.
 */
public class DummyUserCenterServiceSkyLinePointNameImpl implements UserCenterServiceSkyLinePointName {
    @Override
    public String getTaskId() {
        return null;
    }

    @Override
    public String getTargetUrl() {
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

    /**
     * The bubble value is declared as a String rather than a boolean, and here that String is
     * null.
     */
    @Override
    public String getIfBubble() {
        return null;
    }

    @Override
    public String getMyPage() {
        return null;
    }

    @Override
    public String getMyMessage() {
        return null;
    }

    @Override
    public String getMyInfo() {
        return null;
    }

    @Override
    public String getMyDakaShare() {
        return null;
    }

    @Override
    public String getCheckInSharePage() {
        return null;
    }

    @Override
    public String getFinoOverviewOperatShow() {
        return null;
    }

    @Override
    public String getFinoverviewOperatClick() {
        return null;
    }

    @Override
    public String getMyAcrossOperatShow() {
        return null;
    }

    @Override
    public String getMyAcrossOperatClick() {
        return null;
    }

    @Override
    public String getMyListOperatShow() {
        return null;
    }

    @Override
    public String getMyListOperatClick() {
        return null;
    }

    @Override
    public String getMyFunctionOperatShow() {
        return null;
    }

    @Override
    public String getMyFunctionOperatClick() {
        return null;
    }
}
