/*
 * Eager singleton that wraps a code and data in an anonymous IBaseEvent and returns it as a
 * PostableEvent, so subscribers receive the IBaseEvent rather than the raw data.
 */
package com.lanrovan.wjz.event.event;

import com.lanrovan.wjz.event.PostableEvent;
import com.selravo.wjz.mvp.presenter.webview.base.IBaseEvent;

/**
 * 事件统一通过这个工厂类创建
 */
public class EventFactory {

    private static EventFactory instance = new EventFactory();

    public static EventFactory getInstance() {
        return instance;
    }

    public <DATA> PostableEvent<? extends IBaseEvent> create(int code, final DATA data){
        IBaseEvent event = new IBaseEvent<DATA>() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public DATA getData() {
                return data;
            }
        };

        // The wrapper is never null, so PostableEvent posts it even when data is null.
        return new PostableEvent<>(event);
    }
}
