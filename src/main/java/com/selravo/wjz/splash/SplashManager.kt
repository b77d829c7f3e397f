/*
 * Keeps the splash rules in a named preferences store as an init flag and the time the last ad was
 * shown. shouldShowSplash allows a show after init when no time is recorded or more than an hour
 * has passed. The last time is cached in memory after the first read.
 */
package com.selravo.wjz.splash

import com.selravo.wjz.activity.MyApplication
import com.selravo.wjz.utils.PreferenceHelper
import com.lanrovan.wjz.common.logger.LoggerManager

object SplashManager {

    private val spUtils by lazy { PreferenceHelper.getInstanceWithName(MyApplication.getInstance().context, "splash_shown_date") }
    private const val SPLASH_INIT = "splash_init"

    private const val LAST_SHOWN_TIME = "last_shown_time"

    private var lastShownTime = 0L

    // 标记app已经初始化
    fun markSplashInit() {
        spUtils.putValue(SPLASH_INIT, true)
    }

    fun clearSplashInit() {
        spUtils.putValue(SPLASH_INIT, false)
    }

    fun recordSplashShown() {
        lastShownTime = System.currentTimeMillis()
        spUtils.putValue(LAST_SHOWN_TIME, lastShownTime)
        LoggerManager.withTag(SplashDialogHandler.tag).i("${this.javaClass.simpleName}广告展示了，onSplashShown")
    }

    fun shouldShowSplash(): Boolean {
        if (!isSplashInit()) {
            // 如果app还没有启动过，没有必要展示闪屏
            return false
        }

        val lastShown = getLastShownTime()
        return when {
            lastShown == 0L -> true
            // 3600000 ms is one hour, so a show at 10:00 allows another at 11:01 but not at 10:59;
            // abs makes a clock set back by more than an hour count as well.
            Math.abs(System.currentTimeMillis() - lastShown) > 3600000 -> true          // 距离上次展示过了一小时
            else -> false
        }
    }

    private fun isSplashInit(): Boolean {
        return spUtils.getValue(SPLASH_INIT, false) as Boolean
    }

    private fun getLastShownTime(): Long {
        if (lastShownTime == 0L) {
            lastShownTime = spUtils.getValue(LAST_SHOWN_TIME, 0L) as Long
        }
        return lastShownTime
    }
}
