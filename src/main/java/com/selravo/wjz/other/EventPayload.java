/*
 * Pairs an integer code with an optional payload, which getPayload returns cast, unchecked, to the
 * caller's expected type.
 */
package com.selravo.wjz.other;

public class EventPayload {
    private int code = -1;

    private Object payload;

    public EventPayload(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    public EventPayload(int code) {
        this(code, null);
    }

    public int getCode() {
        return code;
    }

    public <T> T getPayload() {
        return (T) payload;
    }
}
