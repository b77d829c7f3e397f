/*
 * Handles the web bridge call named openVipSuccess. The handler ignores the JSON payload and the
 * response callback. It logs the event, calls onClearCache on the WindLifecycleCallback singleton,
 * and then asks the routed user-center service to reload its view data. Because this is an object,
 * one handler instance serves every web view that registers the middleware.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware

import com.android.lanrovan.webview.WebViewContext
import com.android.lanrovan.webview.bridge.JsCallHandler
import com.android.lanrovan.webview.bridge.JsResponseCallback
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare
import com.selravo.wjz.common.LiveLog
import com.selravo.wjz.componentservice.usercenter.UserCenterReverseService
import com.luojilab.component.componentlib.router.Router
import com.lanrovan.android.wind.WindLifecycleCallback
import org.json.JSONObject

object VipMiddleWare : BridgeInitMiddleWare() {
    override fun getBridgeName(): String {
        return "openVipSuccess"
    }

    override fun allowDestroyCallback(): Boolean {
        return true
    }

    override fun getJsCallHandler(): JsCallHandler {
        return object : JsCallHandler {
            override fun handle(
                    webViewContext: WebViewContext?,
                    jsonObject: JSONObject?,
                    callback: JsResponseCallback?
            ) {
                LiveLog.logWithTag(VipMiddleWare.javaClass.simpleName, "会员开通成功")
                WindLifecycleCallback.getInstance().onClearCache()
                // The service is looked up by the simple class name of UserCenterReverseService.
                // If nothing is registered under that key, the reload is skipped without any
                // error.
                val userCenterReverseService = Router.getInstance().getService(UserCenterReverseService::class.java.simpleName)
                if (userCenterReverseService != null) {
                    (userCenterReverseService as UserCenterReverseService).requestViewData()
                }
            }
        }
    }
}
