package com.selravo.wjz.basiclib.api.dataface;

/**
 * The signed-in user as the basic module sees it.
 */
public interface UserInfoUtilDataListener {
    boolean getJudgeNeedGustrue();

    void setIsLockScreen(boolean isLockScreen);

    void login();

    boolean ifLogin();

    int getUserExitWithoutTokenValue();

    long getUid();
}
