package com.selravo.wjz.mvp.presenter.webview.base;

/**
 * 订阅 IBaseEvent 的一方（在 EventBus 上注册）
 */
public interface IEventWatcher {
    <T extends IBaseEvent> void onEventSubscribe(T event);

    void onRegister();

    void onUnRegister();
}
