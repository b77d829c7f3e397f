/*
 * Carries a main-page tab status; the builder copies the chosen status into a fresh event and
 * wraps it in a PostableEvent, and the Status annotation lists the values meant for it.
 */
package com.selravo.wjz.op.event;

import com.lanrovan.wjz.event.PostableEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HomeTabSwitchEvent {

    private int status;

    public int getStatus() {
        return status;
    }

    public static class Builder {

        private int status;

        /**
         * Status is a source-retained annotation with no run-time check, so any int passed here is
         * stored as given.
         */
        public Builder setTab(@Status int status) {
            this.status = status;
            return this;
        }

        public PostableEvent buildEvent() {
            HomeTabSwitchEvent event = new HomeTabSwitchEvent();
            event.status = this.status;
            return new PostableEvent<>(event);
        }
    }

    /**
     * 主页面 tabStatus
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int TAB_STATUS_ACCOUNT = 0;
        int TAB_STATUS_BUDGET = 1;
        int TAB_STATUS_WISH_LIST = 2;
        int TAB_STATUS_SAVE_MONEY = 3;
        int TAB_STATUS_FOUNDING_PLAN = 5;
    }
}
