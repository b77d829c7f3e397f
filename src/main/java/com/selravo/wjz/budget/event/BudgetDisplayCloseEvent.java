/*
 * An event that carries an integer code. fire posts this instance at once through a new
 * PostableEvent. The Builder instead returns the wrapped event without posting it, so the caller
 * chooses when to post.
 */
package com.selravo.wjz.budget.event;

import com.lanrovan.wjz.event.PostableEvent;

import java.io.Serializable;

/** 预算展示关闭事件
 */
public class BudgetDisplayCloseEvent implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    /**
     * A new wrapper is made on every call, so calling fire twice posts the same event twice.
     */
    public void fire() {
        new PostableEvent<>(this).post();
    }

    public static class Builder {
        /**
         * Defaults to 0 when setCode is not called.
         */
        private int code;

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public PostableEvent buildEvent() {
            BudgetDisplayCloseEvent event = new BudgetDisplayCloseEvent();
            event.code = code;
            return new PostableEvent<>(event);
        }
    }
}
