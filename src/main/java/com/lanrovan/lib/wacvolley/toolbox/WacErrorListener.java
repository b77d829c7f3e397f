package com.lanrovan.lib.wacvolley.toolbox;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener that hands the error on wrapped in a WacError.
 */
public abstract class WacErrorListener implements Response.ErrorListener {

    public abstract void onErrorResponse(WacError error);

    @Override
    public final void onErrorResponse(VolleyError error) {
        onErrorResponse(new WacError(error));
    }
}
