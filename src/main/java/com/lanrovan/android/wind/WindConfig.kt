/*
 * Holds global splash settings in a singleton. The first init call stores the splash icon and the
 * SkylineCallback, and every later call leaves them unchanged. Until then splashIcon is 0 and
 * skylineCallback is null.
 */
package com.lanrovan.android.wind

import android.content.Context
import android.support.annotation.DrawableRes
import com.lanrovan.android.wind.config.BaseSkylineCallback
import com.lanrovan.android.wind.config.SkylineCallback

/**
 * 针对这个配置 做出一层调整，可以传入回调 方便内部的配置化
 */

object WindConfig {

    var skylineCallback :SkylineCallback? = null
        private set

    var splashIcon: Int? = 0
        private set

    /**
     * Set by the first doInit; after that, each call returns early, so the first values are the
     * ones kept.
     */
    private var INITIALIZED = false

    /**
     * context and showDebugSplash are passed along, but doInit stores neither of them.
     */
    fun init(context: Context, showDebugSplash: Boolean, @DrawableRes splashIcon: Int?, skylineCallback: BaseSkylineCallback?) {
        doInit(context, showDebugSplash, splashIcon, skylineCallback)
    }

    private fun doInit(context: Context, showDebugSplash: Boolean, @DrawableRes splashIcon: Int?, skylineCallback: SkylineCallback?)
    {
        if (INITIALIZED) {
            return
        }

        this.skylineCallback = skylineCallback
        this.splashIcon = splashIcon
        INITIALIZED = true
    }



}
