/*
 * Carries an integer code and a message. Being an Error, it is unchecked and not caught by catch
 * (Exception).
 */
package com.lanrovan.android.neutron.router;

public final class NeutronError extends Error {

    private final int code;
    private final String message;

    public NeutronError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * The message is never passed to the superclass, so this override is what supplies it to
     * getMessage and toString.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
