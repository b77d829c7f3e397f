/*
 * An event carrying an integer type and an arbitrary payload. The builder collects both through
 * chained setters and copies them into a new event wrapped in a PostableEvent.
 */
package com.selravo.wjz.home.event;

import com.lanrovan.wjz.event.PostableEvent;

public class SheetCardInvalidateEvent<DATA> {
    private int event_type;
    private DATA data;

    public int getEvent_type() {
        return event_type;
    }

    public DATA getData() {
        return data;
    }

    public static class Builder<DATA> {
        private int event_type;
        private DATA data;

        public Builder setEventType(int event_type) {
            this.event_type = event_type;
            return this;
        }

        public Builder setData(DATA data) {
            this.data = data;
            return this;
        }

        /**
         * Unset fields stay 0 and null, and each call creates a separate event from the builder's
         * current values.
         */
        public PostableEvent buildEvent() {
            SheetCardInvalidateEvent event = new SheetCardInvalidateEvent();
            event.event_type = event_type;
            event.data = data;
            return new PostableEvent<>(event);
        }
    }

}
