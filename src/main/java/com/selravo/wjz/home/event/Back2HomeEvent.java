/*
 * Carries no data; the builder only wraps a fresh instance in a PostableEvent for posting.
 */
package com.selravo.wjz.home.event;

import com.lanrovan.wjz.event.PostableEvent;

public class Back2HomeEvent {


    public static class Builder{

        public PostableEvent buildEvent(){
            Back2HomeEvent event = new Back2HomeEvent();
            return new PostableEvent<>(event);
        }
    }

}
