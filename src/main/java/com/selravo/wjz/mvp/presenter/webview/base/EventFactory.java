/*
 * Wraps an integer code and any payload, null included, in an anonymous IBaseEvent and returns it
 * inside a PostableEvent, all through one shared instance created when the class loads.
 */
package com.selravo.wjz.mvp.presenter.webview.base;

import com.lanrovan.wjz.event.PostableEvent;

public class EventFactory {

    private static EventFactory instance = new EventFactory();

    public static EventFactory getInstance() {
        return instance;
    }

    public <DATA> PostableEvent<? extends IBaseEvent> createEvent(final int code, final DATA data) {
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

        return new PostableEvent<>(event);
    }
}
