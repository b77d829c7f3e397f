/*
 * Carries a navigation request: a URL string, a source type string, a tab index and three long
 * ids. Each value has its own builder setter, and buildEvent copies all six into a new event
 * wrapped in a PostableEvent.
 */
package com.selravo.wjz.op.event;

import com.lanrovan.wjz.event.PostableEvent;

public class NavUrlEvent {

    private String nav_url;
    private String sourceType;
    /**
     * Unlike the other fields, tab is public, so it can still be changed on the event after it is
     * built.
     */
    public int tab;
    private long uid;
    private long sheetTemplateId;
    private long id;

    public String getNavUrl() {
        return nav_url;
    }

    public String getSourceType() {
        return sourceType;
    }

    public int getTab() {
        return tab;
    }

    public long getUid() {
        return uid;
    }

    public long getSheetTemplateId() {
        return sheetTemplateId;
    }

    public long getId() {
        return id;
    }

    public static class Builder {
        private String nav_url;
        private String sourceType;
        private long uid;
        private long sheetTemplateId;
        private long id;
        private int tab;

        public Builder setUrl(String nav_url) {
            this.nav_url = nav_url;
            return this;
        }

        /**
         * Despite its name, this setter fills sourceType.
         */
        public Builder setType(String sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setUid(long uid) {
            this.uid = uid;
            return this;
        }

        public Builder setSheetTemplateId(long id) {
            this.sheetTemplateId = id;
            return this;
        }

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        /**
         * The parameter is named id but it only sets tab; the id field is left untouched.
         */
        public Builder setTab(int id) {
            this.tab = id;
            return this;
        }

        /**
         * Fields never set stay null for strings and 0 for numbers.
         */
        public PostableEvent buildEvent() {
            NavUrlEvent event = new NavUrlEvent();
            event.nav_url = this.nav_url;
            event.sourceType = this.sourceType;
            event.uid = this.uid;
            event.sheetTemplateId = this.sheetTemplateId;
            event.id = this.id;
            event.tab = this.tab;
            return new PostableEvent<>(event);
        }
    }
}
