/*
 * Collects the deferred start-up work for analytics, ads, push and activation reporting behind one
 * entry point, initDelayed. A compare-and-set on its own flag means initDelayed does its work at
 * most once per process. Each step also guards itself with its own AtomicBoolean, so if a step is
 * called directly and again through initDelayed, its body still runs once. The nested
 * AppInitializer and Companion objects expose these calls as static methods for Java callers, and
 * all of them lead into the same guarded calls.
 */
package com.selravo.wjz

import android.annotation.SuppressLint
import android.util.Log
import com.igexin.sdk.PushManager
import com.selravo.wjz.activity.MyApplication
import com.selravo.wjz.activity.StartPageConfig
import com.selravo.wjz.api.imp.ApiInterfaceMethods
import com.selravo.wjz.utils.PreferenceHelper
import com.lanrovan.android.wind.WindConfig
import com.lanrovan.lib.common.sdk.SdkManager
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 统一管理应用启动后的各类 SDK 延后初始化。
 *
 * 设计要点：
 *   - 所有 SDK 初始化均为幂等，多次调用只生效一次
 *   - 每个 SDK 单独封装为 initXxx()，便于独立排查
 */
object AppBootstrap {

    // region 幂等标志（每个 SDK 各自独立）

    private val delayedInitStarted = AtomicBoolean(false)
    private val analyticsInitialized = AtomicBoolean(false)
    private val pushInitialized = AtomicBoolean(false)
    private val splashInitialized = AtomicBoolean(false)
    private val adsInitialized = AtomicBoolean(false)
    private val stateReserved = AtomicBoolean(false)

    // endregion

    // region 启动后延后初始化

    /**
     * 延后初始化入口，只执行一次。
     */
    fun initDelayed() {
        // compareAndSet flips the flag only for the first caller; any later or concurrent caller
        // sees true and returns, so the four steps below are not started again from here.
        if (!delayedInitStarted.compareAndSet(false, true)) return
        Log.i("SDKInitialize", "延后初始化")
        initAnalytics()
        initAds()
        initPush()
        trackUserActivation()
    }

    /**
     * 统计初始化，目前只标记状态。
     */
    fun initAnalytics() {
        if (!analyticsInitialized.compareAndSet(false, true)) return
    }

    /**
     * 个推推送初始化。
     * 仅在 new_push_status 开启时执行；未开启时重置标志，以便之后再次尝试。
     */
    fun initPush() {
        // The flag is claimed before the preference check so two threads cannot both initialize;
        // when new_push_status is off the flag is released again, so a later call can retry once
        // the switch is on.
        if (!pushInitialized.compareAndSet(false, true)) return
        val app = MyApplication.getInstance()
        if (!PreferenceHelper.getInstance(app.appContext).getValue("new_push_status", false)) {
            pushInitialized.set(false)
            return
        }
        PushManager.getInstance().initialize(MyApplication.getInstance().appContext)
    }

    /** 广告（Wind）初始化 */
    fun initAds() {
        if (!adsInitialized.compareAndSet(false, true)) return
        // Runs once per process behind adsInitialized, passing the application context, false, the
        // launcher background drawable and a new StartPageConfig.
        WindConfig.init(
            MyApplication.getInstance().appContext,
            false,
            R.drawable.ads_luncher_bg,
            StartPageConfig()
        )
    }

    /**
     * 设备激活上报。
     * 未授权或已上报过时跳过。
     */
    @SuppressLint("CheckResult")
    fun trackUserActivation() {
        // Activation reporting has no in-memory flag. It skips when not authorized and otherwise
        // relies on the persisted wjz_user_activated preference, which is written only after a
        // non-null response body, so an error leaves it false and the next call reports again.
        if (!SdkManager.getInstance().isAuthorize) return
        val prefs = PreferenceHelper(MyApplication.getInstance().appContext)
        if (prefs.getValue("wjz_user_activated", false)) return
        ApiInterfaceMethods.reportAppActive().subscribe(Consumer { body ->
            if (body != null) {
                prefs.putValue("wjz_user_activated", true)
            }
        }, Consumer { it.printStackTrace() })
    }

    /** 预留入口，暂无实现 */
    fun initReserved() {}

    // endregion

    /**
     * Java 侧调用的入口（同意协议、各页面进入时），都汇入幂等的延后初始化。
     */
    object AppInitializer {
        @JvmStatic
        fun onAgreementAccepted() = initDelayed()

        @JvmStatic
        fun init() = initDelayed()

        @JvmStatic
        fun prepare() = initDelayed()

        @JvmStatic
        fun initialize() = initDelayed()
    }

    /** Java 侧以 AppBootstrap.Companion 调用的推送初始化 */
    object Companion {
        @JvmStatic
        fun initPush() = AppBootstrap.initPush()
    }
}
