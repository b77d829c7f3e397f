/*
 * Wraps one object and posts it on the default EventBus, normally or sticky, skipping the post
 * when the object is null.
 */
package com.lanrovan.wjz.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 一个可以触发EventBus Event的类
 */
public class PostableEvent<DATA> {

    private DATA data;

    public PostableEvent(DATA data) {
        this.data = data;
    }

    public void post() {
        if (data != null) EventBus.getDefault().post(data);
    }

    public void postSticky() {
        if (data != null) EventBus.getDefault().postSticky(data);
    }
}
