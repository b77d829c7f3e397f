/*
 * Collects an event code and payload, then send asks the EventFactory singleton to build the event
 * and posts it; if setEvent is not called first, code 0 and null data are sent.
 */
package com.selravo.wjz.mvp.presenter.webview.base;

/**
 * 组装一个 IBaseEvent 并经 EventBus 发出，如 EventBuilder.create().setEvent(4, null).send()
 */
public class EventBuilder {
    private int code;
    private Object data;

    public static EventBuilder create() {
        return new EventBuilder();
    }

    public EventBuilder setEvent(int code, Object data) {
        this.code = code;
        this.data = data;
        return this;
    }

    public void send() {
        EventFactory.getInstance().createEvent(code, data).post();
    }
}
