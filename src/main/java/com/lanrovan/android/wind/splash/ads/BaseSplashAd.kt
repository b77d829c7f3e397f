/*
 * Shared base for splash ads: a subclass assigns the root view, callback, timeout handler and
 * subscription set, and child views are found lazily from that root. loadImage fetches the picture
 * with Glide. A failed load closes the splash, while a loaded image cancels the pending timeout,
 * shows the skip views, starts the countdown, binds taps and reports exposure. Every exit goes
 * through close, which marks the ad dismissed before notifying callback.
 */
package com.lanrovan.android.wind.splash.ads

import android.app.Activity
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lanrovan.android.wind.R
import com.lanrovan.android.wind.WindLifecycleCallback
import com.lanrovan.android.wind.splash.data.Splash
import com.lanrovan.android.wind.splash.data.SplashType
import com.lanrovan.android.wind.splash.util.SkylineTracker

import java.util.Locale
import java.util.concurrent.TimeUnit

import rx.Completable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2

/**
 * 类描述：开屏广告的基类
 */
open abstract class BaseSplashAd : SplashLoad {

    /**
     * These four are lateinit, so reading any of them before a subclass assigns it throws; assign
     * them before close, a lazy view or the countdown runs.
     */
    lateinit var timeoutHandler: Handler
    lateinit var rootView: View
    lateinit var callback: SplashCallback
    lateinit var subscriptions: rx.subscriptions.CompositeSubscription

    /**
     * 是否被取消掉
     */
    private var dismissed = false
    private var adValid = true

    fun isDismissed(): Boolean {
        return dismissed
    }

    fun setAdValid(adValid: Boolean) {
        this.adValid = adValid
    }

    override fun onAdTimeout() {
        close()
    }

    /**
     * Setting dismissed first means an image that loads afterwards skips the countdown, the tap
     * binding and the exposure report in onResourceReady.
     */
    override fun close() {
        dismissed = true
        callback.close()

    }

    /**
     * Each lazy view is looked up in rootView on first access and then cached, so rootView must be
     * assigned before any of them is read.
     */
    val tvAdLabel: ImageView by lazy {
        rootView.findViewById<ImageView>(R.id.tvAdLabel)
    }

    val flCustomContainer: ImageView by lazy {
        rootView.findViewById<ImageView>(R.id.flCustomContainer)
    }

    val flTTContainer: FrameLayout by lazy {
        rootView.findViewById<FrameLayout>(R.id.flTTContainer)
    }

    val flGDTContainer: FrameLayout by lazy {
        rootView.findViewById<FrameLayout>(R.id.flGDTContainer)
    }

    val flSkipContainer: ConstraintLayout by lazy {
        rootView.findViewById<ConstraintLayout>(R.id.flSkipContainer)
    }

    private val clSkip: View by lazy {
        rootView.findViewById<View>(R.id.clSkip)
    }
    private val tvSkip: TextView by lazy {
        rootView.findViewById<TextView>(R.id.tvSkip)
    }


    protected fun showAdViews() {
        flSkipContainer.visibility = View.VISIBLE
        tvAdLabel.visibility = View.VISIBLE
    }

    /**
     * With countdown false, the ad simply closes after the given seconds on the main thread, and
     * the skip label is not updated.
     */
    protected fun startCountdown(seconds: Int, countdown: Boolean) {

        // 倒计时结束或点击跳过时关闭
        val subscription = if (countdown) {
            // Each one-second tick is zipped with seconds, seconds-1, down to 0, and takeWhile
            // ends the stream at 0. For seconds = 3 the label shows 3, 2, 1 and the stream
            // completes at about 3s. amb keeps whichever source finishes first, the countdown or
            // the first tap on clSkip, and drops the other.
            Completable.amb(
                    Observable.interval(0L, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .zipWith(Observable.from(seconds downTo 0), Func2<Long, Int, Int> { _, y -> y })
                            .takeWhile(Func1<Int, Boolean> { it > 0 })
                            .doOnNext(Action1<Int> { tvSkip.text = String.format("跳过 %d", it, Locale.getDefault()) })
                            .toCompletable(), com.jakewharton.rxbinding.view.RxView.clicks(clSkip).first().toCompletable().doOnCompleted(Action0 { close() }))
        } else {
            Completable.timer(seconds.toLong(), TimeUnit.SECONDS, AndroidSchedulers.mainThread())
        }

        // The subscription is added to subscriptions so it can be cancelled with that set;
        // subscriptions must be assigned before this call.
        subscriptions.add(subscription.subscribe(Action0 { close() }))

    }

    protected fun bindSkipClick(time: Long) {
        clSkip.setOnClickListener {
            Log.i("WindDialogFragment", "点击跳过")
            SkylineTracker.reportLaunchSkip(isOperateAd(), time, getCurrentAdType())
            close()
        }
    }

    protected fun loadImage(activity: Activity, time: Long, adImageUrl: String?, adClickUrl: String?, seconds: Int, imageView: ImageView?) {

        Glide.with(activity)
                .load(adImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<String, GlideDrawable> {
                    // Returning true tells Glide the failure is handled. The ad is marked invalid
                    // and the splash closes at once.
                    override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {

                        setAdValid(false)
                        Log.i("WindDialogFragment", "广告图片加载失败")
                        close()
                        return true
                    }

                    override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                        Log.i("WindDialogFragment", "广告图片显示成功")

                        if (isDismissed()) {
                            return false
                        }

                        // Removes pending messages whose what equals SplashType.CUSTOM.timeout, so
                        // the timeout cannot close an ad that is now showing.
                        timeoutHandler?.removeMessages(SplashType.CUSTOM.timeout)
                        showAdViews()
                        startCountdown(seconds, true)
                        bindOperateClick(adClickUrl, time)
                        bindSkipClick(time)
                        SkylineTracker.reportExposure(isOperateAd(), time, getCurrentAdType())

                        return false
                    }
                }).into(imageView)
    }


    /**
     * For an operate ad, a tap on the custom container passes adClickUrl to WindLifecycleCallback,
     * closes the splash and reports the click. A null or empty URL leaves the tap without effect.
     */
    private fun bindOperateClick(adClickUrl: String?, time: Long) {
        if (!isOperateAd()) return

        flCustomContainer?.setOnClickListener {
            if (!TextUtils.isEmpty(adClickUrl)) {
                Log.i("WindDialogFragment", "运营广告点击")
                WindLifecycleCallback.getInstance().notifyAdClick(adClickUrl)
                close()
                SkylineTracker.reportLaunchClick(true, time, SplashType.CUSTOM.pointAdType, adClickUrl)
            }

        }
    }

    /**
     * These empty bodies are no-op defaults for subclasses. The seconds-based start, isOperateAd,
     * getCurrentAdType, loadSuccess and loadFailure stay abstract.
     */
    override fun noAd() {}

    override fun onAdClick() {}

    override fun onAdError() {}

    override fun onAdTick(time: Long) {}

    override fun start(activity: Activity?, splash: Splash) {}

}
