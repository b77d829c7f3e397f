package com.selravo.wjz.basiclib.api.dataface;

/**
 * The current sheet and session state as the basic module sees it.
 */
public interface PresenterControllerDataListener {
    long getSheetTempleteId();

    int getHomeShow();

    long getSheetId();

    String getThemeColor();

    boolean isLogin();

    boolean isSyncing();

    int getInitState();
}
