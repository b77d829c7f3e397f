/*
 * Turns posted overlay events into calls on one optional listener: the instance subscribes to the
 * default EventBus when constructed, forwards each OverlayEvent's shown flag, and has to be
 * unregistered through onDestory. Events are built through OverlayEvent.Builder, which wraps them
 * in a PostableEvent.
 */
package com.selravo.wjz.logic;

import com.lanrovan.wjz.event.PostableEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Overlay window manager
 */
public class OverlayWindowManager {

    private OverlayShowListener mOverlayShowListener;

    public  OverlayWindowManager() {
        // Registration happens here, so every instance keeps receiving events until onDestory is
        // called.
        EventBus.getDefault().register(this);
    }

    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }

    public void setOverlayShowListener(OverlayShowListener overlayShowListener) {
        mOverlayShowListener = overlayShowListener;
    }

    @Subscribe
    public void onOverlayEvent(OverlayEvent event) {
        // Without a listener set, the event is dropped.
        if(mOverlayShowListener != null) mOverlayShowListener.onOverlayShow(event.isShown());
    }

    public interface OverlayShowListener {
        void onOverlayShow(boolean isOverlayShown);
    }

    public static class OverlayEvent{
        private boolean isShown = false;

        public boolean isShown() {
            return isShown;
        }

        public static class Builder{
            private boolean isShown = false;


            public Builder setShown(boolean shown) {
                isShown = shown;
                return this;
            }


            /**
             * The flag is copied into a new event, so later changes to the builder don't affect
             * events already built.
             */
            public PostableEvent buildEvent() {
                OverlayEvent event = new OverlayEvent();
                event.isShown = isShown;
                return new PostableEvent<>(event);
            }

        }
    }
}
