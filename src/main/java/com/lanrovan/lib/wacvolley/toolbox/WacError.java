package com.lanrovan.lib.wacvolley.toolbox;

import com.android.volley.VolleyError;

/**
 * A failed request: the Volley error is the cause.
 */
public class WacError extends Exception {
    private final VolleyError volleyError;

    public WacError(VolleyError volleyError) {
        super(volleyError == null ? null : volleyError.getMessage(), volleyError);
        this.volleyError = volleyError;
    }

    public VolleyError getVolleyError() {
        return volleyError;
    }
}
