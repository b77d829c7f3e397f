/*
 * An event that records a bill and whether it was deleted or modified. Its Builder creates the
 * event and returns it wrapped in a PostableEvent, ready to be posted. An instance has no setters,
 * so its contents are fixed once the Builder creates it.
 */
package com.selravo.wjz.budget.event;

import com.selravo.wjz.budget.entity.UserBillEntity;
import com.lanrovan.wjz.event.PostableEvent;

/** 账单详情编辑/删除事件
 */
public class BillDetailModifyEvent {
    /**
     * 操作类型：删除
     */
    public static final int OPERATE_TYPE_DELETE = 0;
    /**
     * 操作类型：修改
     */
    public static final int OPERATE_TYPE_MODIFY = 1;
    /**
     * 操作类型
     */
    private int operate_type;
    /**
     * 修改/删除的账单
     */
    private UserBillEntity userBillEntity;

    public UserBillEntity getUserBillEntity() {
        return userBillEntity;
    }

    public int getOperate_type() {
        return operate_type;
    }

    public static class Builder {
        private UserBillEntity userBill;
        /**
         * Starts at 0, which equals OPERATE_TYPE_DELETE, so an event built without setOperateType
         * reports a delete.
         */
        private int operate_type;

        public Builder setUserBill(UserBillEntity userBill) {
            this.userBill = userBill;
            return this;
        }

        public Builder setOperateType(int operateType) {
            operate_type = operateType;
            return this;
        }

        /**
         * Each call creates a new event from the Builder's current values, so one Builder can
         * produce several independent events.
         */
        public PostableEvent buildEvent() {
            BillDetailModifyEvent event = new BillDetailModifyEvent();
            event.userBillEntity = userBill;
            event.operate_type = operate_type;
            return new PostableEvent<>(event);
        }
    }
}
