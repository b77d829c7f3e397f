package com.lanrovan.android.wind.splash.ads

import android.app.Activity

import com.lanrovan.android.wind.splash.data.Splash

/**
 * Start and close steps of one splash ad; the second start takes a countdown length in seconds and
 * a timeout value.
 */
interface SplashLife {

    /**
     * 开始
     * @param activity Activity
     * @param splash Splash
     */
    fun start(activity: Activity?, splash: Splash)

    /**
     * 开始
     * @param activity Activity
     * @param seconds Int
     * @param timeoutValue Long
     */
    fun start(activity: Activity?, seconds: Int, timeoutValue: Long)

    /**
     * @return 是否为运营广告
     */
    fun isOperateAd(): Boolean

    /**
     * @return 广告点位值
     */
    fun getCurrentAdType(): Int

    /**
     * 关闭
     */
    fun close()
}
