/*
 * Runs the app's deferred setup of the bundled SDKs (ads, Baidu map, Getui push, iFlytek speech,
 * Alibaba trade) and makes a one-time user activation request. Each init method flips its own
 * AtomicBoolean with compareAndSet, so repeated or concurrent calls reach the SDK call at most
 * once per process. delayInit is guarded the same way and calls them in a fixed order. All SDKs
 * read their context from MyApplication, so that instance must exist before any call.
 */
package com.selravo.wjz

import android.annotation.SuppressLint
import android.util.Log
import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback
import com.baidu.mapapi.SDKInitializer
import com.iflytek.cloud.SpeechUtility
import com.igexin.sdk.PushManager
import com.selravo.wjz.activity.MyApplication
import com.selravo.wjz.activity.WindSkylineCallback
import com.selravo.wjz.api.imp.ApiInterfaceMethods
import com.selravo.wjz.getui.GetuiIntentService
import com.selravo.wjz.getui.GetuiPushService
import com.selravo.wjz.utils.SPUtils
import com.lanrovan.android.wind.WindConfig
import com.lanrovan.lib.common.sdk.SdkManager
import com.lanrovan.wjz.common.logger.LogUtil
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicBoolean

object SDKInitialize {
    /**
     * Each flag goes from false to true once and is never reset, so an init that fails is not
     * retried within the process.
     */
    private val delayInitStarted = AtomicBoolean(false)
    private val pushInitialized = AtomicBoolean(false)
    private val mapInitialized = AtomicBoolean(false)
    private val windInitialized = AtomicBoolean(false)
    private val speechInitialized = AtomicBoolean(false)
    private val aliSdkInitialized = AtomicBoolean(false)

    fun delayInit() {
        // compareAndSet succeeds only for the first caller; later or racing callers skip the whole
        // block.
        if (delayInitStarted.compareAndSet(false, true)) {
            Log.i("SDKInitialize", "延后初始化")
            initWind()
            initMap()
            // 初始化推送放入延时初始化
            initPush()
            // 用户是否已激活
            startActivate()
            initSpeechOnce()// 语音初始化
            // 初始化ali sdk
            initAliSDK()
        }
    }


    /**
     * Registers the push service first, then the intent service that receives its messages, both
     * on the app context.
     */
    fun initPush() {
        if (pushInitialized.compareAndSet(false, true)) {
            PushManager.getInstance().initialize(MyApplication.getInstance().appContext, GetuiPushService::class.java)
            PushManager.getInstance().registerPushIntentService(MyApplication.getInstance().appContext, GetuiIntentService::class.java)
        }
    }

    fun initMap() {
        if (mapInitialized.compareAndSet(false, true)) {
            SDKInitializer.initialize(MyApplication.getInstance().appContext)
        }
    }

    /**
     * 初始化 Wind SDK
     */
    fun initWind() {
        if (windInitialized.compareAndSet(false, true)) {
            val sdk = WindConfig
            sdk.init(MyApplication.getInstance().appContext, false, R.drawable.ads_luncher_bg, WindSkylineCallback())
        }
    }

    /**
     * Guarded entry point; initSpeech itself has no flag, so calling it directly runs
     * createUtility again each time.
     */
    fun initSpeechOnce() {
        if (speechInitialized.compareAndSet(false, true)) {
            initSpeech()
        }
    }

    /**
     * 语音初始化
     */
    fun initSpeech() {
        // Any exception from createUtility is caught and dropped, while the flag in initSpeechOnce
        // stays set, so speech is not set up again.
        try {
            SpeechUtility.createUtility(MyApplication.getInstance().appContext, "appid=" + "YOUR_IFLYTEK_APP_ID")
        } catch (e: Exception) {
            // ignore
        }

    }

    /**
     * 阿里sdk
     */
    fun initAliSDK() {
        if(aliSdkInitialized.compareAndSet(false,true)){
            // Passes the Application object rather than appContext. The outcome is only logged,
            // and the flag is already set, so a failure is not retried.
            AlibcTradeSDK.asyncInit(MyApplication.getInstance().application, object : AlibcTradeInitCallback {
                override fun onSuccess() {
                    LogUtil.tag("ALISDK").i("initAliSDK success")
                }

                override fun onFailure(code: Int, msg: String) {
                    LogUtil.tag("ALISDK").i("initAliSDK fail code=$code msg=$msg")
                }
            })
        }
    }

    /**
     * The Disposable returned by subscribe is discarded, which is why the CheckResult lint warning
     * is suppressed.
     */
    @SuppressLint("CheckResult")
    fun startActivate() {
        // No flag guards this method; repeat calls do nothing only after the stored activation
        // preference becomes true.
        val manager = SdkManager.getInstance()
        // Activation is attempted only when SdkManager reports the user as authorized.
        if (manager.isAuthorize) {
            val sp = SPUtils(MyApplication.getInstance().appContext)
            val isActivated = sp.getBoolean("wjz_user_activated", false)
            if (!isActivated) {
                // Any non-null string from the request marks the user activated. On error only the
                // stack trace is printed and the preference stays false, so the next call tries
                // again.
                ApiInterfaceMethods.activateUser()
                        .subscribe(
                                Consumer<String> { flag ->
                                    if (flag != null) {
                                        sp.putBoolean("wjz_user_activated", true)
                                    }
                                },
                                Consumer<Throwable> {
                                    it.printStackTrace()
                                }
                        )
            }

        }

    }
}
