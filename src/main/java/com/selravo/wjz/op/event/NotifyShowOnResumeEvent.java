/*
 * Payload-free event; the builder just wraps a new instance in a PostableEvent, so only its type
 * carries meaning.
 */
package com.selravo.wjz.op.event;

import com.lanrovan.wjz.event.PostableEvent;

/**
 * 重新显示事件
 *
 */
public class NotifyShowOnResumeEvent {

    public static class Builder {
        public PostableEvent buildEvent() {

            NotifyShowOnResumeEvent event = new NotifyShowOnResumeEvent();
            return new PostableEvent<>(event);
        }
    }
}
