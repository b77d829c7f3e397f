/*
 * Turns each WacError into a null SplashResponse on the success listener, so a caller finds
 * failure only by checking for null.
 */
package com.lanrovan.android.wind.request

import com.android.volley.Response
import com.lanrovan.android.wind.splash.data.SplashResponse
import com.lanrovan.lib.wacvolley.toolbox.WacError
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener

internal class SplashErrorListener(private val responseListener: Response.Listener<SplashResponse>) : WacErrorListener() {

    override fun onErrorResponse(wacError: WacError) {
        responseListener.onResponse(null)
    }


}
