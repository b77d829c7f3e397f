package com.selravo.wjz.home.base;

/**
 * Life-cycle calls a card receives from the home page.
 */
public interface ICardLife {

    void onCreate();

    void onViewCreated();

    void onResume();

    void onPause();

    void onDestory();

    void onUserSheetChange(boolean isExitInvoke);
}
