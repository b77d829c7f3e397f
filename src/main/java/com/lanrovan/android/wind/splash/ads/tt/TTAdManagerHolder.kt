/*
 * Holds process-wide TTAdSdk state. init starts the SDK and sets initialized, and adManager throws
 * a RuntimeException until that has happened, so init must run before any caller asks for the
 * manager.
 */
package com.lanrovan.android.wind.splash.ads.tt

import android.content.Context

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.lanrovan.android.wind.utils.AppUtil

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
object TTAdManagerHolder {
    private var initialized = false

    val adManager: TTAdManager
        get() {
            if (!initialized) {
                throw RuntimeException("TTAdSdk is not init, please check.")
            }
            return TTAdSdk.getAdManager()
        }

    fun init(context: Context, debug: Boolean) {
        initSdk(context, debug)
    }

    private fun initSdk(context: Context, debug: Boolean) {
        // Only the first call initializes the SDK; later calls do nothing, even with a different
        // context or debug flag.
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context, debug))
            initialized = true
        }
    }

    private fun buildConfig(context: Context, debug: Boolean): TTAdConfig {
        // The app id is read from manifest meta-data under TT_APP_ID, and the app name comes from
        // AppUtil.getAppName.
        return TTAdConfig.Builder()
                .appId(AppUtil.getMetaData(context, "TT_APP_ID"))
                .useTextureView(true)
                .appName(AppUtil.getAppName(context))
                .titleBarTheme(0)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(debug)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false).build()
    }
}
