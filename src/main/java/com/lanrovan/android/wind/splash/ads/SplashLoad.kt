/*
 * Declares the loading events a splash ad receives on top of SplashLife; BaseSplashAd gives most
 * of them empty defaults.
 */
package com.lanrovan.android.wind.splash.ads

interface SplashLoad : SplashLife {

    /**
     * 成功加载
     */
    fun loadSuccess()


    /**
     * 加载失败
     */
    fun loadFailure()

    /**
     * 广告超时
     */
    fun onAdTimeout()

    /**
     * 无广告
     */
    fun noAd()

    /**
     * 广告点击
     */
    fun onAdClick()

    /**
     * 广告出错
     */
    fun onAdError()

    /**
     * 广告倒计时
     */
    fun onAdTick(time: Long)
}
