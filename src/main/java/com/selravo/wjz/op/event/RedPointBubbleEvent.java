/*
 * Carries a type string plus a tab and sub-tab index; the builder collects the three values in any
 * order and buildEvent copies them into a new event wrapped in a PostableEvent.
 */
package com.selravo.wjz.op.event;

import com.lanrovan.wjz.event.PostableEvent;

public class RedPointBubbleEvent {

    private String type;
    private int tab;
    private int subTab;

    public String getType() {
        return type;
    }

    public int getTab() {
        return tab;
    }

    public int getSubTab() {
        return subTab;
    }

    public static class Builder {
        private String type;
        private int tab;
        private int subTab;


        public Builder setTab(int tab) {
            this.tab = tab;
            return this;
        }

        public Builder setSubTab(int subTab) {
            this.subTab = subTab;
            return this;
        }


        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Unset indices stay 0 and an unset type stays null, so a receiver cannot tell tab 0 from
         * a tab that was never set.
         */
        public PostableEvent buildEvent() {
            RedPointBubbleEvent event = new RedPointBubbleEvent();
            event.tab = this.tab;
            event.subTab = this.subTab;
            event.type = this.type;
            return new PostableEvent<>(event);
        }
    }
}
