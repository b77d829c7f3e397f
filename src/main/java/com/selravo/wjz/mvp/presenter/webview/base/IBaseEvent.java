package com.selravo.wjz.mvp.presenter.webview.base;

/**
 * 经 EventBus 发给网页相关订阅者的事件：code 为事件类型，data 为附带数据
 */
public abstract class IBaseEvent<DATA> {
    public abstract int getCode();

    public abstract DATA getData();
}
