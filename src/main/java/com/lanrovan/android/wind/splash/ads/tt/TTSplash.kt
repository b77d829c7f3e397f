/*
 * Loads and shows a splash ad from the TTAdSdk inside the layout inherited from ASplash. start
 * builds an ad request and passes a listener to loadSplashAd. The outcome arrives later through
 * onError, onSplashAdLoad or onTimeout, and a loaded ad then gets an interaction listener of its
 * own. The hasDismissed flag is shared by all these callbacks: each path that closes the page,
 * moves on or times out runs only while the flag is false and sets it afterwards, so only the
 * first such ending takes effect. Any exception thrown during the synchronous setup closes the
 * page.
 */
package com.lanrovan.android.wind.splash.ads.tt

import android.app.Activity
import android.os.Handler
import android.util.Log
import android.view.View

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.lanrovan.android.wind.R
import com.lanrovan.android.wind.splash.ads.ASplash
import com.lanrovan.android.wind.splash.ads.SplashCallback
import com.lanrovan.android.wind.splash.data.SplashType
import com.lanrovan.android.wind.splash.util.SplashSkylineUtil
import com.lanrovan.android.wind.utils.AppUtil
import com.lanrovan.android.wind.utils.HardwareUtil

import rx.subscriptions.CompositeSubscription

/**
 * An instance created with hasDismissed set to true skips every guarded callback below from the
 * start.
 */
class TTSplash(
        private var hasDismissed: Boolean,
        private var callback: SplashCallback,
        private var rootView: View,
        private var timeoutHandler: Handler,
        private var subscriptions: CompositeSubscription
) : ASplash() {

    override fun isDismissed(): Boolean {
        return hasDismissed
    }

    override fun getCallback(): SplashCallback {
        return callback
    }

    override fun getRootView(): View {
        return rootView
    }

    override fun getTimeoutHandler(): Handler {
        return timeoutHandler
    }

    override fun getSubscriptions(): CompositeSubscription {
        return subscriptions
    }

    override fun loadSuccess() {
    }

    override fun loadFailure() {
    }

    override fun isOperateAd(): Boolean {
        return false
    }

    override fun getCurrentAdType(): Int {
        return SplashType.TT.pointAdType
    }

    /**
     * The method first clears every pending callback and message on timeoutHandler, since a null
     * token matches all of them. It then gets the ad native from TTAdManagerHolder and builds the
     * request. The code id comes from meta-data under TT_POST_ID, the width is the full screen
     * width, and the height is the screen height minus ads_slogan_spacing, truncated to Int: 1920
     * px less 240.5 px gives 1679. timeoutValue is narrowed with toInt() for loadSplashAd, which
     * keeps only its low 32 bits.
     */
    override fun start(activity: Activity?, seconds: Int, timeoutValue: Long) {
        // The try covers only the synchronous setup, including the RuntimeException that adManager
        // throws when TTAdManagerHolder.init has not run. The listener callbacks run later,
        // outside it.
        try { // 如果活动无效，关闭页面。
            if (activity == null) {
                close()
                return
            }
            // 移除超时消息
            timeoutHandler.removeCallbacksAndMessages(null)
            // 获取广告管理器
            val mTTAdNative = TTAdManagerHolder.adManager.createAdNative(activity)
            // 获取广告广告需求
            val mAdSlot = AdSlot.Builder()
                    .setCodeId(AppUtil.getMetaData(activity, "TT_POST_ID"))
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(HardwareUtil.getScreenWidth(activity),
                            (HardwareUtil.getScreenHeight(activity) - activity.resources.getDimension(R.dimen.ads_slogan_spacing)).toInt())
                    .build()
            // 广告接口监听
            mTTAdNative.loadSplashAd(mAdSlot, object : TTAdNative.SplashAdListener {

                override fun onError(code: Int, message: String?) {
                    Log.i("WIND", "\u5934\u6761\u5e7f\u544aonError-->$code-->$message")
                    // hasResponsed is reported before the dismissed check, so it runs even after
                    // the page has closed; onSplashAdLoad does the same.
                    callback.hasResponsed(SplashType.TT, true)
                    if (!isDismissed()) {
                        Log.i("WIND", "\u5934\u6761\u5e7f\u544aonError\uff0c\u5c55\u793a\u4e0b\u4e00\u4e2a\u5e7f\u544a")
                        callback.next()
                        // Setting the flag after next() keeps any later callback for this request
                        // from acting on it.
                        hasDismissed = true
                        SplashSkylineUtil.trackResult(false, SplashType.TT.pointAdId, 1, SplashType.TT.pointAdType)
                    }
                }

                override fun onSplashAdLoad(ttSplashAd: TTSplashAd?) {
                    Log.i("WIND", "\u5934\u6761\u5e7f\u544a\u8bf7\u6c42\u6210\u529f")
                    callback.hasResponsed(SplashType.TT, true)
                    // 如果已经执行了回调则直接返回
                    if (this@TTSplash.isDismissed()) {
                        return
                    }
                    getTimeoutHandler().removeMessages(SplashType.CUSTOM.timeout)
                    // A null ad closes the page outright rather than calling next() as onError
                    // does.
                    if (ttSplashAd == null) {
                        Log.i("WIND", "\u5934\u6761\u5e7f\u544a\u4e0b\u53d1\u4e3anull\uff0c\u5173\u95ed\u95ea\u5c4f")
                        this@TTSplash.close()
                        hasDismissed = true
                        return
                    }
                    // 获取tt开屏view
                    val splashView = ttSplashAd.splashView
                    // 设置布局可见
                    getFl().setVisibility(View.GONE)
                    getAdv().setVisibility(View.VISIBLE)
                    getSkipView().setVisibility(View.VISIBLE)
                    getLogoView().setVisibility(View.VISIBLE)
                    getCl().setVisibility(View.GONE)
                    getVg().setVisibility(View.VISIBLE)
                    // 把图片广告放到view中
                    getAdv().removeAllViews()
                    // removeAllViews runs first, so getAdv holds only this splash view.
                    getAdv().addView(splashView)
                    // 关闭SDK自带的倒计时
                    ttSplashAd.setNotAllowSdkCountdown()
                    // With the SDK countdown turned off, startCountdown(seconds, true) drives the
                    // countdown, and scheduleTimeout is keyed by SplashType.TT.pointAdId.
                    startCountdown(seconds, true)
                    scheduleTimeout(SplashType.TT.pointAdId)
                    // 设置广告的交互监听
                    ttSplashAd.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {


                        // A click is tracked once and closes the page. The flag then stops a
                        // second click or onAdTimeOver from closing it again.
                        override fun onAdClicked(view: View, type: Int) {
                            Log.i("WIND", "\u5934\u6761\u5e7f\u544aonAdClicked")
                            if (!isDismissed()) {
                                Log.i("WIND", "\u5934\u6761\u5e7f\u544a\u70b9\u51fb\u57cb\u70b9")
                                SplashSkylineUtil.trackClick(false, SplashType.TT.pointAdId, SplashType.TT.pointAdType)
                                this@TTSplash.close()
                                hasDismissed = true
                            }
                        }

                        override fun onAdShow(view: View, type: Int) {
                            Log.i("WIND", "\u5934\u6761\u5e7f\u544aonAdShow")
                            // Showing does not end the splash, so the flag is read here but left
                            // unchanged.
                            if (!isDismissed()) {
                                SplashSkylineUtil.trackShow(false, SplashType.TT.pointAdId, SplashType.TT.pointAdType)
                                SplashSkylineUtil.trackResult(false, SplashType.TT.pointAdId, 0, SplashType.TT.pointAdType)
                            }
                        }

                        // Only logs; the flag and the page are left as they are.
                        override fun onAdSkip() {
                            // 闪屏跳过按钮被点击。
                            Log.i("WIND", "\u5934\u6761\u5e7f\u544aonAdSkip")
                        }

                        // Uses the same guard-close-set steps as a click, but tracks a result with
                        // 1 instead of a click.
                        override fun onAdTimeOver() {
                            Log.i("WIND", "\u5934\u6761\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6onAdTimeOver")
                            if (!isDismissed()) {
                                Log.i("WIND", "\u5934\u6761\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6\uff0c\u5173\u95ed\u9875\u9762")
                                this@TTSplash.close()
                                hasDismissed = true
                                SplashSkylineUtil.trackResult(false, SplashType.TT.pointAdId, 1, SplashType.TT.pointAdType)
                            }
                        }
                    })
                }

                // Raised by the SDK for the request whose timeout was passed to loadSplashAd. It
                // hands off to onAdTimeout from ASplash rather than calling close().
                override fun onTimeout() {
                    Log.i("WIND", "\u5934\u6761\u5e7f\u544a\u8bf7\u6c42\u8d85\u65f6onTimeout")
                    if (!isDismissed()) {
                        Log.i("WIND", "\u5934\u6761\u5e7f\u544a\u8bf7\u6c42\u8d85\u65f6onTimeout\uff0c\u5173\u95ed\u9875\u9762")
                        onAdTimeout()
                        hasDismissed = true
                        SplashSkylineUtil.trackResult(false, SplashType.TT.pointAdId, 1, SplashType.TT.pointAdType)
                    }
                }
            }, timeoutValue.toInt())
        } catch (e: Exception) {
           close()
        }
    }

    /**
     * Uses the same equality rule as TDTSplash: all five constructor values count, and hashCode
     * uses the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TTSplash) return false

        if (isDismissed() != other.isDismissed()) return false
        if (getCallback() != other.getCallback()) return false
        if (getRootView() != other.getRootView()) return false
        if (getTimeoutHandler() != other.getTimeoutHandler()) return false
        if (getSubscriptions() != other.getSubscriptions()) return false
        return true
    }

    override fun hashCode(): Int {
        var result = if (isDismissed()) 1 else 0
        result = 31 * result + callback.hashCode()
        result = 31 * result + rootView.hashCode()
        result = 31 * result + timeoutHandler.hashCode()
        result = 31 * result + subscriptions.hashCode()
        return result
    }

    override fun toString(): String {
        return "TTSplash(hasDismissed=${isDismissed()}, callback=${getCallback()}, rootView=${getRootView()}, timeoutHandler=${getTimeoutHandler()}, subscriptions=${getSubscriptions()})"
    }

}
