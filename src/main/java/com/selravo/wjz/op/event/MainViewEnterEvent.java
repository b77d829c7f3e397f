/*
 * Describes how the main page was entered: an enter type from the constants below, a cache flag
 * and an optional list of bill ids. The builder copies all three into a new event and wraps it in
 * a PostableEvent; OpAddBillEventManager builds it with TYPE_ENTER_AFTER_SAVE_BILL and matched
 * ids, or TYPE_LOCAL_REMIND with a null list.
 */
package com.selravo.wjz.op.event;

import com.lanrovan.wjz.event.PostableEvent;

import java.util.List;

/**
 * 主页面进入
 */

public class MainViewEnterEvent {
    public static final int TYPE_ENTER_AFTER_SAVE_BILL = 1;
    public static final int TYPE_SWITH_SHEET = 3;
    public static final int TYPE_FROM_OHTERPAGE_ENTER_SHEET = 4;

    public static final int TYPE_FIRST_ENTER_MAIN_SHEET = 0;
    public static final int TYPE_FIRST_ENTER_CHILD_SHEET = 5;
    public static final int TYPE_FIRST_ENTER_PARENT_SHEET = 6;

    public static final int TYPE_CHANGE_TAB = 10;

    public static final int TYPE_MERGE_SHEET=11;
    public static final int TYPE_ADD_SHEET=12;

    public static final int TYPE_LOCAL_REMIND = 13;

    /**
     * -1 only remains on an event made outside the builder; buildEvent overwrites it, with 0 if
     * setType was never called, which equals TYPE_FIRST_ENTER_MAIN_SHEET.
     */
    private int enterType = -1;
    private boolean useCache = false;
    private List<Long> billIdLst;

    /**
     * 进入主页面时携带的账单ID列表，可能为null
     */
    public List<Long> getBillIdLst() {
        return billIdLst;
    }

    public int getEnterType() {
        return enterType;
    }

    public boolean isUseCache() {
        return useCache;
    }


    public static class Builder {
        private int enterType;

        private boolean useCache = false;
        private List<Long> billIdLst;

        public Builder setType(int enterType) {
            this.enterType = enterType;
            return this;
        }

        public Builder setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public Builder setBillIdLst(List<Long> billIdLst) {
            this.billIdLst = billIdLst;
            return this;
        }

        public PostableEvent buildEvent() {
            MainViewEnterEvent event = new MainViewEnterEvent();
            event.enterType = this.enterType;
            event.useCache = this.useCache;
            // The list reference is shared, not copied, so later changes to the caller's list show
            // through getBillIdLst.
            event.billIdLst = this.billIdLst;
            return new PostableEvent<>(event);
        }
    }
}
