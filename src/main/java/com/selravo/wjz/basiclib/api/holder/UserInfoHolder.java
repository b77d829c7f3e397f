/*
 * Singleton facade over a UserInfoUtilDataListener for login state, user id, lock-screen and
 * guest-check flags, and for starting login. Each method forwards to the registered listener, or
 * with none set returns a fixed default (false, 0, or 2 for the exit value) and skips the action.
 */
package com.selravo.wjz.basiclib.api.holder;

import com.selravo.wjz.basiclib.api.dataface.UserInfoUtilDataListener;

public class UserInfoHolder {

    private static volatile UserInfoHolder instance;

    UserInfoUtilDataListener listener;

    public static UserInfoHolder getInstance() {
        if (instance == null) {
            synchronized (UserInfoHolder.class) {
                if (instance == null) {
                    instance = new UserInfoHolder();
                }
            }
        }
        return instance;
    }

    public void setListener(UserInfoUtilDataListener listener) {
        this.listener = listener;
    }

    public boolean isGuestJudgeNeeded() {
        return listener == null ? false : listener.getJudgeNeedGustrue();
    }

    public void setLockScreen(boolean isLockScreen) {
        if (listener != null) {
            listener.setIsLockScreen(isLockScreen);
        }
    }

    public void login() {

        if (listener != null) {
            listener.login();
        }
    }

    public boolean isLoggedIn() {
        return listener == null ? false : listener.ifLogin();
    }

    public int getUserExitValue() {
        // 2 is the value JsonApiTask sends as the force-exit payload when no listener is
        // registered.
        return listener == null ? 2 : listener.getUserExitWithoutTokenValue();
    }
    public long getUid() {
        return listener != null? listener.getUid() : 0;
    }
}
