/*
 * Builds a JSON request body from caller extras, fixed fields and device and app properties, then
 * sends it through JsonRequester to url, asking for a SplashResponse. Device data comes from
 * DeviceInfo, using the context held by WindSpaceManager. Both a network error, through
 * SplashErrorListener, and an exception while sending reach responseListener as onResponse(null).
 * The caller therefore gets one callback, either a parsed response or null.
 */
package com.lanrovan.android.wind.request

import com.android.volley.Response
import com.lanrovan.android.wind.WindSpaceManager
import com.lanrovan.android.wind.util.DeviceInfo
import com.lanrovan.android.wind.splash.data.SplashResponse
import org.json.JSONObject

object SplashRequester {
    /**
     * Extras are copied in first, so the later puts of "type", "deviceType" and
     * "requestProperties" replace any extras with those keys. Any exception from put or DeviceInfo
     * makes the whole body null rather than a partly filled object.
     */
    private fun buildRequestBody(extras: HashMap<String, Any>?, skylineId: String?, targetPlayground: String?, timeOutMs: Long): JSONObject? {
        val context = WindSpaceManager.getInstance().context
        val res = JSONObject()
        val requestProperties = JSONObject()

        try {
            if (null != extras) {
                for ((key, value) in extras) {
                    res.put(key, value)
                }
            }

            res.put("type", 18)
            res.put("deviceType", DeviceInfo.getBrand())

            // With no context, the app, slot, screen, network and operator fields are left out,
            // but the OS, vendor, model and time fields below are still sent.
            if (null != context) {
                requestProperties.put("app_name",DeviceInfo.getAppName(context))
                requestProperties.put("app_pkg",DeviceInfo.getPackageName(context))
                requestProperties.put("app_version",DeviceInfo.getVersionName(context))
                requestProperties.put("app_version_major",DeviceInfo.getMajorVersion(context))
                requestProperties.put("adslot_id",skylineId)

                val height = (DeviceInfo.getScreenSize(context)[DeviceInfo.screenWidthKey] as Int).toString()
                val width = (DeviceInfo.getScreenSize(context)[DeviceInfo.screenHeightKey] as Int).toString()

                requestProperties.put("screen_size_width",height)
                requestProperties.put("screen_size_height",width)
                requestProperties.put("screen_size",height+"*"+width)

                requestProperties.put("connection_type",DeviceInfo.getNetworkType(context).toString())
                requestProperties.put("operator_type",DeviceInfo.getSimOperatorType(context).toString())
            }
            requestProperties.put("os_type","1")
            requestProperties.put("device_type","1")
            requestProperties.put("vendor",DeviceInfo.getManufacturer())
            requestProperties.put("model",DeviceInfo.getModel())
            requestProperties.put("user_agent",DeviceInfo.getUserAgent())
            requestProperties.put("coordinate_type",1.toString())
            requestProperties.put("timestamp",timeOutMs.toString())
            requestProperties.put("ts",timeOutMs.toString())


            // The properties are nested as one JSON object under the key "requestProperties", not
            // spread into the top level.
            res.put("requestProperties",requestProperties)
        } catch (e: Exception) {
            return null

        }

        return res
    }

    /**
     * buildRequestBody runs inside this try, so its result, which may be null, goes straight to
     * sendJsonRequest.
     */
    fun requestSplash(extras: HashMap<String, Any>?, skylineId: String?, targetPlayground: String?, timeOutMs: Long,url:String?, responseListener: Response.Listener<SplashResponse>) {
        try {
            JsonRequester.sendJsonRequest(url.toString(),
                    buildRequestBody(extras, skylineId, targetPlayground, timeOutMs),
                    SplashResponse::class.java,
                    responseListener,
                    SplashErrorListener(responseListener))
        } catch (e: Exception) {
            // Only exceptions thrown while building or sending are caught here. The listener then
            // gets null, the same signal as a network failure.
            e.printStackTrace()
            responseListener.onResponse(null)
        }

    }

}
