/*
 * Callbacks the host gets for splash display, splash end and ad clicks.
 */
package com.lanrovan.android.wind

import android.support.annotation.Keep

@Keep
 interface WindCallBack {
    fun onSplashShown()
    fun onSplashFinished()

    fun onAdClick(url: String?)
}
