/*
 * Sends splash-ad analytics events through Skyline.track, with one method per event. Each method
 * builds a JSONObject whose key names and event name come from the SkylineCallback in WindConfig.
 * When a getter returns null, a fixed default name is used instead. If no callback is configured,
 * nothing is reported. Any exception while building or sending is caught and ignored, so it never
 * reaches the caller.
 */
package com.lanrovan.android.wind.splash.util

import com.lanrovan.android.skyline.Skyline
import com.lanrovan.android.wind.WindConfig
import com.lanrovan.android.wind.config.SkylineCallback
import org.json.JSONObject

object SkylineTracker {

    /**
     * Read once on first use and then cached, so a callback assigned to WindConfig after that
     * point is not seen here.
     */
    private val callback: SkylineCallback? by lazy {
        WindConfig.skylineCallback
    }

    /**
     * withAd decides whether the ad id key is added; the ad type is always sent.
     */
    fun reportLaunchSkip(withAd: Boolean, adId: Long, adType: Int) {
        callback?.run {
            try {
                val dataJson = JSONObject()
                if (withAd) {
                    dataJson.put(abtAdId() ?: "jz_ad_id", adId)
                }
                dataJson.put(abtAdType() ?: "jz_launch_ad_type", adType)
                Skyline.track(eventJump() ?: "img_launch_skip", dataJson)
            } catch (e: Exception) {
                // ignore.
            }
        }
    }

    /**
     * Unlike the other methods, the try also wraps the callback check. When adUrl is null,
     * JSONObject.put removes the key rather than storing a null, so the URL key is simply absent.
     */
    fun reportLaunchClick(withAd: Boolean, adId: Long, adType: Int, adUrl: String?) {
        try {
            callback?.run {
                val dataJson = JSONObject()
                if (withAd) {
                    dataJson.put(abtAdId() ?: "jz_ad_id", adId)
                    dataJson.put(abtAdUrl() ?: "jz_ad_url", adUrl)
                }
                dataJson.put(abtAdType() ?: "jz_launch_ad_type", adType)
                Skyline.track(eventClick() ?: "img_launch_click", dataJson)
            }
        } catch (e: Exception) {
            // ignore.
        }
    }

    /**
     * Sends only the ad type, with no id.
     */
    fun reportRequest(adType: Int) {
        callback?.run {
            try {
                val dataJson = JSONObject()
                dataJson.put(abtAdType() ?: "jz_launch_ad_type", adType)
                Skyline.track(eventRequest() ?: "jz_img_request", dataJson)
            } catch (e: Exception) {
                // ignore.
            }
        }
    }

    /**
     * Sends the ad id (when withAd is set), the ad type and the callback status, each under its
     * own configurable key.
     */
    fun reportCallback(withAd: Boolean, adId: Long, status: Int, adType: Int) {
        callback?.run {
            try {
                val dataJson = JSONObject()
                if (withAd) {
                    dataJson.put(abtAdId() ?: "jz_ad_id", adId)
                }
                dataJson.put(abtAdType() ?: "jz_launch_ad_type", adType)
                dataJson.put(abtAdCallbackStatus() ?: "jz_launch_status", status)
                Skyline.track(eventCallback() ?: "jz_img_callback", dataJson)
            } catch (e: Exception) {
                // ignore.
            }
        }
    }

    /**
     * Uses the eventExplousure name and falls back to img_launch_view.
     */
    fun reportExposure(withAd: Boolean, adId: Long, adType: Int) {
        callback?.run {
            try {
                val dataJson = JSONObject()
                if (withAd) {
                    dataJson.put(abtAdId() ?: "jz_ad_id", adId)
                }
                dataJson.put(abtAdType() ?: "jz_launch_ad_type", adType)
                Skyline.track(eventExplousure() ?: "img_launch_view", dataJson)
            } catch (e: Exception) {
                // ignore.
            }
        }
    }

    /**
     * Like reportRequest, this carries only the ad type.
     */
    fun reportOvertime(adType: Int) {
        callback?.run {
            try {
                val dataJson = JSONObject()
                dataJson.put(abtAdType() ?: "jz_launch_ad_type", adType)
                Skyline.track(eventOvertime() ?: "jz_img_overtime", dataJson)
            } catch (e: Exception) {
                // ignore.
            }
        }
    }

}
