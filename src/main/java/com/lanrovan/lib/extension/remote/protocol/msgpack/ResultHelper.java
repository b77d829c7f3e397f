package com.lanrovan.lib.extension.remote.protocol.msgpack;

import com.android.volley.VolleyError;

public class ResultHelper {

    /**
     * The error to hand to a subscriber: the parse or transport cause when there is one.
     */
    public static Throwable toThrowable(VolleyError error) {
        if (error == null) {
            return new Exception("request failed");
        }
        return error.getCause() != null ? error.getCause() : error;
    }
}
