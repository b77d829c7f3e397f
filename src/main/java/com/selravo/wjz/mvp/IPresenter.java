/*
 * Callbacks a host page forwards to its presenter at each matching lifecycle step.
 */
package com.selravo.wjz.mvp;

/**
 * 页面 presenter 的生命周期，由宿主页面转发
 */
public interface IPresenter {
    void onCreate();

    void onResume();

    void onPause();

    void onStop();

    void onDestory();
}
