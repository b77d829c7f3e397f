/*
 * Server reply with a request timeout, an optional splash list and a VIP URL.
 */
package com.lanrovan.android.wind.splash.data

import android.support.annotation.Keep

@Keep
data class SplashResponse(val requestTimeOut: Long, val advertiserSplashList: List<Splash>?, val vipUrl: String?)
