/*
 * Provides the fallback user-center point names, and every getter returns null.
 * SkyLineTracker.currentPointName returns a new instance when the last create used USERCENTER and
 * no provider supplied a point name.
 */
package com.selravo.wjz.componentservice.usercenter;

/**
 * Stateless, so each new instance behaves the same. Callers must treat each null result as "no
 * name available".
 */
public class UserCenterSkyLinePointDefaults implements UserCenterServiceSkyLinePointName {
    @Override
    public String getTaskId() {
        return null;
    }

    @Override
    public String getOrderNum() {
        return null;
    }

    @Override
    public String getTargetUrl() {
        return null;
    }

    @Override
    public String getButtonTitle() {
        return null;
    }

    @Override
    public String getMyPage() {
        return null;
    }

    @Override
    public String getMyInfo() {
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

    @Override
    public String getMyListOperatShow() {
        return null;
    }

    @Override
    public String getMyListOperatClick() {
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
    public String getFinoOverviewOperatShow() {
        return null;
    }

    @Override
    public String getFinoverviewOperatClick() {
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
    public String getMyMessage() {
        return null;
    }

    /**
     * Any method added to UserCenterServiceSkyLinePointName without a default body needs an
     * override here, or this class stops compiling.
     */
    @Override
    public String getIfBubble() {
        return null;
    }
}
