package com.lanrovan.android.wind.splash.ads

import com.lanrovan.android.wind.splash.data.SplashType

/**
 * Implemented by the host; BaseSplashAd forwards every close() to it.
 */
interface SplashCallback {

    /**
     * 展示成功
     */
    fun onShown()

    /**
     * 关闭开屏
     */
    fun close()

    /**
     * 下个广告
     */
    fun next()

    /**
     * 当前广告是否展示成功
     * @param adType 广告类型
     * @param hasResponsed 是否显示成功
     */
    fun hasResponsed(adType: SplashType, hasResponsed: Boolean)
}
