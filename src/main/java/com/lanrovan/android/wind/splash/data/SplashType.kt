/*
 * Pairs each splash source with its value, tracker ad id, tracker ad type and timeout.
 */
package com.lanrovan.android.wind.splash.data

import android.support.annotation.Keep

@Keep
enum class SplashType(val value: Int, val pointAdId: Long, val pointAdType: Int, val timeout: Int) {

    NULL(0, -1, -1, -1),
    CUSTOM(1, -1, 0, 1),
    IFLY(2, 0, 1, 2),
    TT(3, 1, 2, 3),
    GDT(4, 2, 3, 4)

}
