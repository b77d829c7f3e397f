/*
 * Carries a count of saved bills; the nested builder copies its count into a new event and wraps
 * it in a PostableEvent for posting.
 */
package com.selravo.wjz.op.event;

import com.lanrovan.wjz.event.PostableEvent;

public class BillSaveFinishEvent {

    /**
     * 保存了多少个账单
     */
    private int saveCount;

    public int getSaveCount() {
        return saveCount;
    }

    public static class Builder {
        /**
         * Defaults to 1 when setSaveCount is never called.
         */
        private int saveCount = 1;

        public Builder setSaveCount(int count) {
            saveCount = count;
            return this;
        }

        public PostableEvent buildEvent() {
            BillSaveFinishEvent event = new BillSaveFinishEvent();
            event.saveCount = this.saveCount;
            return new PostableEvent<>(event);
        }
    }
}
