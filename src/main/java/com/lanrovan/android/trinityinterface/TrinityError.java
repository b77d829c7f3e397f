/*
 * Immutable error that pairs an int code with a message; the manager's router uses -1 when no
 * config server is set and -2 when a request fails.
 */
package com.lanrovan.android.trinityinterface;

public class TrinityError {
    private final int code;
    private final String message;

    public TrinityError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
