/*
 * Loads an image splash ad through innerAdView and shows it with the shared showAd helper. start
 * clears pending handler messages, installs a listener, calls loadAd, then queues a timeout
 * message keyed by SplashType.IFLY.timeout. On load, the listener cancels that timeout, switches
 * the views to the inner-ad layout and passes the image and countdown seconds to showAd. On
 * failure it moves to callback.next(), and a null activity or an exception closes.
 */
package com.lanrovan.android.wind.splash.ads.ifly

import android.app.Activity
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.lanrovan.android.wind.splash.ads.ASplash
import com.lanrovan.android.wind.splash.ads.SplashCallback
import com.lanrovan.android.wind.splash.data.SplashType
import com.lanrovan.android.wind.splash.util.SplashSkylineUtil
import rx.subscriptions.CompositeSubscription

data class IFLYSplash(override val hasDismissed: Boolean,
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
                // Clears every queued message so a timeout from a previous ad cannot interrupt
                // this load.
                timeoutHandler.removeCallbacksAndMessages(null)
                // The listener must be set before loadAd below, or the load callbacks would have
                // nowhere to go.
                innerAdView.setOnIFlyTekAdListener(object : SimpleIFlyTekListener() {
                    // The click closes the splash only while isClosable holds, and the same flag
                    // is returned to the listener's caller.
                    override fun onAdClicked(clickUrl: String?): Boolean {
                        if (isClosable) {
                            close()
                        }
                        return isClosable
                    }

                    override fun onADLoaded(imageView: ImageView?, imageUrl: String?) {
                        callback.hasResponsed(SplashType.IFLY, true)
                        // Unlike the GDT path, the timeout is cancelled before the dismissal
                        // check, so a late load still stops the timer.
                        timeoutHandler.removeMessages(SplashType.IFLY.timeout)
                        if (!hasDismissed) {
                            Log.i("WIND", "开始加载讯飞广告")
                            innerAdView.visibility = View.VISIBLE
                            logoView.visibility = View.GONE
                            adContainer.visibility = View.GONE
                            skipView.visibility = View.GONE
                            adView.visibility = View.VISIBLE
                            // The seconds argument from start drives the countdown shown with the
                            // loaded image.
                            showAd(activity, SplashType.IFLY.pointAdId, imageUrl, "", seconds, imageView)
                            SplashSkylineUtil.logAdResult(false, SplashType.IFLY.pointAdId, 0, SplashType.IFLY.pointAdType)
                        }
                    }

                    override fun onAdFailed(error: String?) {
                        // The response is reported even when the splash was already dismissed.
                        // Only the fallback and logging depend on the flag.
                        callback.hasResponsed(SplashType.IFLY, true)
                        if (!hasDismissed) {
                            Log.i("WIND", "讯飞广告加载失败，展示下一个广告")
                            callback.next()
                            SplashSkylineUtil.logAdResult(false, SplashType.IFLY.pointAdId, 1, SplashType.IFLY.pointAdType)
                        }
                    }
                })
                innerAdView.loadAd()
                // Queued after loadAd, so the timer only runs if setup did not throw.
                timeoutHandler.sendEmptyMessageDelayed(SplashType.IFLY.timeout, timeout)
                SplashSkylineUtil.logAdLoad(SplashType.IFLY.pointAdType)
            } else {
                close()
            }

        } catch (e: Exception) {
            Log.i("WIND", "讯飞广告加载异常，关闭页面-->$e")
            // Failure is logged before close here, the reverse of the GDT order.
            SplashSkylineUtil.logAdResult(false, SplashType.IFLY.pointAdId, 1, SplashType.IFLY.pointAdType)
            close()
        }
    }

    override fun isOperateAd(): Boolean {
        return false
    }

    override fun getCurrentAdType(): Int {
        return SplashType.IFLY.pointAdType
    }


}
