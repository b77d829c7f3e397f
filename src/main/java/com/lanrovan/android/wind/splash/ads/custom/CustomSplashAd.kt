/*
 * Shows a server-configured image splash instead of an SDK ad. The constructor copies the shared
 * callback, root view, timeout handler and subscription set into the BaseSplashAd fields.
 * start(activity, splash) then reports to the tracker. It skips to the next ad through
 * callback.next() when the splash is outside its publish window or has no image URL. Otherwise it
 * reveals the custom image view, signals onShown and passes the splash's URLs and seconds to
 * loadImage. Equality and hashing use the dismissed flag and the four shared objects.
 */
package com.lanrovan.android.wind.splash.ads.custom

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.lanrovan.android.wind.splash.ads.BaseSplashAd
import com.lanrovan.android.wind.splash.ads.SplashCallback
import com.lanrovan.android.wind.splash.data.Splash
import com.lanrovan.android.wind.splash.data.SplashType
import com.lanrovan.android.wind.splash.util.SkylineTracker

import rx.subscriptions.CompositeSubscription

class CustomSplashAd(private val hasDismissed: Boolean, callback: SplashCallback, rootView: View, timeoutHandler: Handler, subscriptions: CompositeSubscription) : BaseSplashAd() {

    init {
        this.callback = callback
        this.rootView = rootView
        this.timeoutHandler = timeoutHandler
        this.subscriptions = subscriptions
    }

    fun getIsDismissed(): Boolean {
        return hasDismissed
    }

    /**
     * The timed overload does nothing here; only the Splash overload displays anything.
     */
    override fun start(activity: Activity?, seconds: Int, timeoutValue: Long) {
    }

    override fun start(activity: Activity?, splash: Splash) {
        // Without an activity the ad closes before anything is reported or shown.
        if (activity == null) {
            close()
            return
        }
        // Reporting happens before the validity checks, so expired or URL-less splashes are still
        // reported, with ad type 0.
        SkylineTracker.reportCallback(true, splash.id, 0, SplashType.CUSTOM.pointAdType)
        // Integer division drops the milliseconds, e.g. 1700000000500 ms becomes 1700000000 s.
        if (isOutOfDate(System.currentTimeMillis() / 1000, splash)) {
            Log.i(TAG, "自定义广告已过期，展示下一个广告")
            callback.next()
            return
        }
        if (TextUtils.isEmpty(splash.iconUrl)) {
            Log.i(TAG, "自定义广告链接下发空，展示下一个广告")
            callback.next()
            return
        }
        // Only the custom image view stays visible; the TT and GDT containers are hidden.
        flCustomContainer.setVisibility(View.VISIBLE)
        flTTContainer.setVisibility(View.GONE)
        flGDTContainer.setVisibility(View.GONE)
        // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
        flCustomContainer.setScaleType(ImageView.ScaleType.FIT_XY)
        // onShown is signalled before the image load starts, not after it finishes.
        callback.onShown()
        loadImage(activity, splash.id, splash.iconUrl, splash.url, splash.advertiseSeconds, flCustomContainer)
    }

    // Publish and expire times are compared in seconds.
    private fun isOutOfDate(nowSeconds: Long, splash: Splash): Boolean {
        // Both bounds count as in the window: with publishTime 100 and expireTime 200, now 100 and
        // 200 pass, while 99 and 201 are out of date.
        return nowSeconds < splash.publishTime || nowSeconds > splash.expireTime
    }

    override fun loadSuccess() {

    }

    override fun loadFailure() {

    }

    override fun isOperateAd(): Boolean {
        return true
    }

    override fun getCurrentAdType(): Int {
        return SplashType.CUSTOM.pointAdType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CustomSplashAd) {
            return false
        }
        // The splash contents play no part; two instances are equal when they share the same flag
        // and collaborators.
        return getIsDismissed() == other.getIsDismissed() && callback == other.callback
                && rootView == other.rootView && timeoutHandler == other.timeoutHandler
                && subscriptions == other.subscriptions
    }

    override fun hashCode(): Int {
        // Combines the same five values as equals, with multiplier 31, so equal objects hash
        // alike.
        var result = if (getIsDismissed()) 1 else 0
        result = result * 31 + callback.hashCode()
        result = result * 31 + rootView.hashCode()
        result = result * 31 + timeoutHandler.hashCode()
        result = result * 31 + subscriptions.hashCode()
        return result
    }

    override fun toString(): String {
        return "TDTSplash(hasDismissed=" + getIsDismissed() + ", callback=" + callback + ", rootView=" + rootView +
                ", timeoutHandler=" + timeoutHandler + ", subscriptions=" + subscriptions + ")"
    }

    companion object {

        private const val TAG = "WindDialogFragment"
    }
}
