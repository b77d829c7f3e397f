package com.selravo.wjz.observable;

/**
 * 观察者：data 为通知内容，type 为被观察者的类型
 */
public interface CustomObserver {
    void update(Object data, int type);
}
