/*
 * Carries whether an overlay is shown; the builder stores the flag and buildEvent copies it into a
 * new event wrapped in a PostableEvent.
 */
package com.selravo.wjz.op.event;

import com.lanrovan.wjz.event.PostableEvent;

/**
 * 浮层显示事件
 *
 */
public class OverlayShowEvent {

    /**
     * This false default only shows on events made outside the builder; the builder's own flag
     * also starts false.
     */
    private boolean isOverlayShow = false;

    public boolean isOverlayShow() {
        return isOverlayShow;
    }

    public static class Builder {

        private boolean isOverlayShow;

        public Builder setShow(boolean isShow) {
            this.isOverlayShow = isShow;
            return this;
        }

        public PostableEvent buildEvent() {
            OverlayShowEvent event = new OverlayShowEvent();
            event.isOverlayShow = this.isOverlayShow;
            return new PostableEvent<>(event);
        }
    }
}
