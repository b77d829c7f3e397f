/*
 * Event identified by a numeric key, carrying an optional payload of any type.
 */
package com.lanrovan.wjz.event.event;

/**
 * 通过唯一的Code标识事件
 */
public class CodedEvent {

    private long key = -1L;

    private Object payload;

    public CodedEvent(long key, Object payload) {
        this.key = key;
        this.payload = payload;
    }

    public CodedEvent(long key) {
        this(key, null);
    }

    public long getKey() {
        return key;
    }

    /**
     * The cast is unchecked, so a wrong T only fails with ClassCastException where the caller uses
     * the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T getPayload() {
        return (T) payload;
    }
}
