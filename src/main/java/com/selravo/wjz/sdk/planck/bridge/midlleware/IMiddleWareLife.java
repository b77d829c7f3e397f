package com.selravo.wjz.sdk.planck.bridge.midlleware;

/**
 * Middleware that follows the life of the plugin web page (PlanckWebViewActivity).
 */
public interface IMiddleWareLife {
    void onCreate();

    void onResume();

    void onPause();

    void onStop();

    void onDestory();
}
