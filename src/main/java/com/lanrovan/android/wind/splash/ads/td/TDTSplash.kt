/*
 * Shows a splash ad described by a Splash record inside the layout inherited from ASplash, and
 * reports SplashType.CUSTOM as its ad type. start(activity, splash) records a result first and
 * then runs three checks in order: a null activity closes the page, while a record outside its
 * time window or with an empty iconUrl hands control back through the callback's next(). Only a
 * record that passes every check changes view visibility and reaches displayVisual. The five
 * constructor values back the ASplash getters and are the only state that equals, hashCode and
 * toString use.
 */
package com.lanrovan.android.wind.splash.ads.td

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.lanrovan.android.wind.splash.ads.ASplash
import com.lanrovan.android.wind.splash.ads.SplashCallback
import com.lanrovan.android.wind.splash.data.Splash
import com.lanrovan.android.wind.splash.data.SplashType
import com.lanrovan.android.wind.splash.util.SplashSkylineUtil

import rx.subscriptions.CompositeSubscription

/**
 * hasDismissed is only read in this class, so isDismissed() always reports the value the creator
 * passed in.
 */
class TDTSplash(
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

    override fun isOperateAd(): Boolean {
        return true
    }

    override fun getCurrentAdType(): Int {
        return SplashType.CUSTOM.pointAdType
    }

    override fun loadSuccess() {
    }

    override fun loadFailure() {
    }

    override fun start(activity: Activity?, seconds: Int, timeoutValue: Long) {

    }

    /**
     * Once every check passes, getFl and getVg are made visible and getAdv, getRl and getCl are
     * hidden. displayVisual then receives the image from iconUrl, the link url and
     * advertiseSeconds, together with getFl().iFlyContainer.
     */
    override fun start(activity: Activity?, splash: Splash) {
        // 如果活动无效，关闭页面。
        if (activity == null) {
            close()
            return
        }
        // This result is tracked with the record's own id before the expiry and iconUrl checks, so
        // it is recorded even when the ad is then passed over.
        SplashSkylineUtil.trackResult(true, splash.id, 0, SplashType.CUSTOM.pointAdType)
        // Whole epoch seconds, the unit isExpired compares against.
        val nowSeconds = System.currentTimeMillis() / 1000
        if (isExpired(nowSeconds, splash)) {
            Log.i("WIND", "\u81ea\u5b9a\u4e49\u5e7f\u544a\u5df2\u8fc7\u671f\uff0c\u5c55\u793a\u4e0b\u4e00\u4e2a\u5e7f\u544a")
            callback.next()
            return
        }
        // 如果广告链接为空，展示下一个广告。
        if (TextUtils.isEmpty(splash.iconUrl)) {
            Log.i("WIND", "\u81ea\u5b9a\u4e49\u5e7f\u544a\u94fe\u63a5\u4e0b\u53d1\u7a7a\uff0c\u5c55\u793a\u4e0b\u4e00\u4e2a\u5e7f\u544a")
            callback.next()
            return
        }
        // 布局调整
        getFl().setVisibility(View.VISIBLE)
        getAdv().setVisibility(View.GONE)
        getRl().setVisibility(View.GONE)
        getCl().setVisibility(View.GONE)
        getVg().setVisibility(View.VISIBLE)
        // 展示广告
        displayVisual(activity, splash.id, splash.iconUrl, splash.url, splash.advertiseSeconds,
                getFl().iFlyContainer)
    }

    /**
     * Both bounds are inclusive. With publishTime 1000 and expireTime 2000, a now of 1000 or 2000
     * is still shown, while 999 or 2001 counts as expired. Both fields must be epoch seconds to
     * match nowSeconds.
     */
    private fun isExpired(nowSeconds: Long, splash: Splash): Boolean {
        return nowSeconds < splash.publishTime || nowSeconds > splash.expireTime
    }

    /**
     * Equality covers all five constructor values, compared through the getters. hashCode combines
     * the same fields, so equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TDTSplash) return false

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
        return "TDTSplash(hasDismissed=${isDismissed()}, callback=${getCallback()}, rootView=${getRootView()}, timeoutHandler=${getTimeoutHandler()}, subscriptions=${getSubscriptions()})"
    }


}
