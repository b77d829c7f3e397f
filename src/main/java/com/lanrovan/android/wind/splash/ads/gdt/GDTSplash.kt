/*
 * Shows a third-party splash ad from the SplashAD SDK inside adContainer, with skipView handed to
 * the SDK as its skip control. start clears every pending timeoutHandler message, switches the
 * shared views to the container layout, builds the ad from two config values, and then posts a
 * timeout message keyed by SplashType.GDT.timeout. The listener reports each outcome to callback
 * and SplashSkylineUtil. A shown ad cancels the timeout message, no ad passes control to
 * callback.next(), and dismissal, a click, a null activity or an exception all call close().
 */
package com.lanrovan.android.wind.splash.ads.gdt

import android.app.Activity
import android.os.Handler
import android.util.Log
import android.view.View
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.lanrovan.android.wind.splash.ads.ASplash
import com.lanrovan.android.wind.splash.ads.SplashCallback
import com.lanrovan.android.wind.splash.data.SplashType
import com.lanrovan.android.wind.splash.util.SplashSkylineUtil
import com.lanrovan.android.wind.utils.AppUtil
import rx.subscriptions.CompositeSubscription
import kotlin.math.roundToInt

data class GDTSplash(override val hasDismissed: Boolean,
                override val callback: SplashCallback,
                override val rootView: View,
                override val timeoutHandler: Handler,
                override val subscriptions: CompositeSubscription) : ASplash() {

    override fun loadSuccess() {
    }

    override fun loadFailure() {
    }

    override fun start(activity: Activity?, seconds: Int, timeout: Long) {

        try {
            if (activity != null) {
                // Passing null removes every queued message and runnable, so a timeout left over
                // from an earlier ad cannot fire while this one loads.
                timeoutHandler.removeCallbacksAndMessages(null)
                adContainer.visibility = View.VISIBLE
                innerAdView.visibility = View.GONE
                logoView.visibility = View.GONE
                skipView.visibility = View.VISIBLE
                adView.visibility = View.GONE
                // The same timeout value goes to the SDK as an Int and, as a Long, to the handler
                // delay below.
                SplashAD(activity, skipView, AppUtil.getConfigValue(activity, "GDT_APP_ID"),
                        AppUtil.getConfigValue(activity, "GDT_POST_ID"), object : SplashADListener {
                    override fun onADDismissed() {
                        Log.i("WIND", "广点通广告onADDismissed")
                        // The close event is reported with isOperateAd() false and this class's ad
                        // type, not the constant literals used by the other events.
                        SplashSkylineUtil.logAdClose(isOperateAd(), SplashType.GDT.pointAdId, getCurrentAdType())
                        close()
                    }

                    override fun onADPresent() {
                        Log.i("WIND", "广点通广告onADPresent")
                        callback.hasResponsed(SplashType.GDT, true)
                        // After dismissal these steps are skipped, so the timeout message stays
                        // queued and no result is logged.
                        if (!hasDismissed) {
                            contentView.visibility = View.VISIBLE
                            fallbackView.visibility = View.GONE
                            timeoutHandler.removeMessages(SplashType.GDT.timeout)
                            // Result code 0 marks a shown ad. The failure paths below log 1.
                            SplashSkylineUtil.logAdResult(false, SplashType.GDT.pointAdId, 0, SplashType.GDT.pointAdType)
                        }
                    }

                    override fun onADClicked() {
                        Log.i("WIND", "广点通广告onADClicked")
                        if (!hasDismissed) {
                            SplashSkylineUtil.logAdClick(false, SplashType.GDT.pointAdId, SplashType.GDT.pointAdType)
                            close()
                        }
                    }

                    override fun onNoAD(adError: AdError?) {
                        Log.i("WIND", "广点通广告onNoAD->${adError?.errorCode}  ${adError?.errorMsg}")
                        // The response is reported before the dismissal check, so the callback
                        // hears of it even after dismissal.
                        callback.hasResponsed(SplashType.GDT, true)
                        if (!hasDismissed) {
                            Log.i("WIND", "广点通广告onError，展示下一个广告")
                            callback.next()
                            SplashSkylineUtil.logAdResult(false, SplashType.GDT.pointAdId, 1, SplashType.GDT.pointAdType)
                        }
                    }

                    override fun onADTick(millisLeft: Long) {
                        // The countdown is rounded to whole seconds: 2600 ms gives 2.6f, which
                        // rounds to 3, and 2400 ms gives 2.
                        skipView.text = String.format("跳过 %d", (millisLeft / 1000f).roundToInt())
                    }

                    override fun onADExposure() {
                        Log.i("WIND", "开始加载广点通广告onADExposure")
                        SplashSkylineUtil.logAdExposure(false, SplashType.GDT.pointAdId, SplashType.GDT.pointAdType)
                    }
                }, timeout.toInt()).fetchAndShowIn(adContainer)
                // The timeout message is queued only after fetchAndShowIn returns. onADPresent
                // removes it by the same what value.
                timeoutHandler.sendEmptyMessageDelayed(SplashType.GDT.timeout, timeout)
                SplashSkylineUtil.logAdLoad(SplashType.GDT.pointAdType)
            } else {
                // A null activity closes at once, and nothing is logged.
                close()
            }


        } catch (e: Exception) {
            Log.i("WIND", "广点通广告加载异常，关闭页面-->$e")
            close()
            // An exception anywhere in setup closes first and then logs a failure result.
            SplashSkylineUtil.logAdResult(false, SplashType.GDT.pointAdId, 1, SplashType.GDT.pointAdType)
        }


    }

    override fun isOperateAd(): Boolean {
        return false
    }

    override fun getCurrentAdType(): Int {
        return SplashType.GDT.pointAdType
    }

}
