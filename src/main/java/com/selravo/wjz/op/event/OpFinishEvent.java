/*
 * Carries no data; its builder only wraps a fresh instance in a PostableEvent, so the event type
 * itself is the signal.
 */
package com.selravo.wjz.op.event;

import com.lanrovan.wjz.event.PostableEvent;

public class OpFinishEvent {

    public static class Builder {
        public PostableEvent buildEvent() {
            OpFinishEvent event = new OpFinishEvent();
            return new PostableEvent<>(event);
        }
    }
}
