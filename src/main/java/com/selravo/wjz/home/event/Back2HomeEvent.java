package com.selravo.wjz.home.event;

import com.lanrovan.wjz.event.EventWrapper;

/**
 * Carries no data; the event type alone is the signal.
 */
public class Back2HomeEvent {


    public static class Builder{

        /**
         * Each call wraps a new event instance.
         */
        public EventWrapper buildEvent(){
            Back2HomeEvent event = new Back2HomeEvent();
            return new EventWrapper<>(event);
        }
    }

}
