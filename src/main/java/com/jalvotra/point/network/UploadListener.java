/*
 * Merges Volley's separate success and error callbacks into one onResult. A success passes the
 * response with a null error; a failure passes a null response with the error's message.
 */
package com.jalvotra.point.network;

import com.android.volley.Response;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;

public abstract class UploadListener<T> extends WacErrorListener implements Response.Listener<T> {

    public abstract void onResult(boolean success, T response, String error);

    @Override
    public void onErrorResponse(WacError error) {
        onResult(false, null, error.getMessage());
    }

    @Override
    public void onResponse(T response) {
        onResult(true, response, null);
    }

}
