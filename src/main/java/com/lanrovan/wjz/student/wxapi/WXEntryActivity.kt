/*
 * Receives WeChat SDK callbacks in a short-lived activity that turns each result into app-side
 * signals and then closes. onCreate builds the API handle and passes it the launching intent, and
 * onNewIntent does the same for intents delivered to a running instance; the SDK then calls onReq
 * or onResp here. An auth response is packed into an Intent and posted on the default EventBus. A
 * share response shows a toast, notifies the web bridge and, for non-invite successes, reports the
 * share to the server.
 */
package com.lanrovan.wjz.student.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.selravo.wjz.api.imp.ApiInterfaceMethods
import com.selravo.wjz.api.util.ApiCallback
import com.selravo.wjz.api.model.RespBase
import com.selravo.wjz.mvp.presenter.webview.dispatch.BridgeDispatcher
import com.selravo.wjz.other.EventPayload
import com.selravo.wjz.ui.view.ToastManager
import com.selravo.wjz.wxapi.WXBaseEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : WXBaseEntryActivity(), IWXAPIEventHandler {
    /**
     * Null until onCreate assigns it; onNewIntent dereferences it with !!, so it depends on
     * onCreate having run first.
     */
    private var wxApi: IWXAPI? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        // Lets the SDK parse the launching intent and dispatch the result to this handler's onReq
        // or onResp.
        wxApi!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent() calls see this launch rather than the
        // one from onCreate.
        setIntent(intent)
        wxApi!!.handleIntent(intent, this)
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    override fun onReq(req: BaseReq) {
        // Only logged; unlike onResp, this path never calls finish().
        Log.d("evenlog", "onReq" + req.toString())
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    override fun onResp(resp: BaseResp) {
        //此页面用于登陆和第三方分享
        //登陆回调通过eventbus将登陆结果发出
        if (1 == resp.type) { //微信登陆回调
            val intent = Intent()
            val bundle = Bundle()
            // Every auth outcome posts an event, so listeners get a result even on cancel or
            // denial; only ERR_OK adds the code extra.
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK // 用户同意
                -> {
                    // Listeners should read "code" only when outhok is true, since no other branch
                    // sets it.
                    val resp2 = resp as SendAuth.Resp
                    bundle.putBoolean("outhok", true)
                    bundle.putString("code", resp2.code)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL // 用户取消
                -> bundle.putBoolean("outhok", false)
                BaseResp.ErrCode.ERR_AUTH_DENIED // 用户拒绝授权
                -> bundle.putBoolean("outhok", false)
                else
                -> {
                    bundle.putBoolean("outhok", false)
                }
            }
            intent.putExtras(bundle)
            // Posted before finish(), so subscribers registered elsewhere still receive it after
            // this activity closes.
            EventBus.getDefault().post(EventPayload(56, intent))
            finish()
        } else if (2 == resp.type) { //微信分享回调
            when (resp.errCode) {

                BaseResp.ErrCode.ERR_OK ->//0   分享成功
                {
                    // "invite" skips the server report and the bridge message, so an invite share
                    // only shows a toast.
                    if (resp.transaction == "invite") {
                        ToastManager.getInstance().showCenterToast("邀请发送成功")
                    } else {
                        // Reports the share keyed by the transaction, with this activity's
                        // hashCode as the third argument; ShareResultCallback receives the reply.
                        ApiInterfaceMethods.share(resp.transaction, ShareResultCallback(),
                                hashCode())
                        ToastManager.getInstance().showCenterToast("分享成功")
                        // 0 tells the web bridge the share succeeded; every failure branch below
                        // sends 1.
                        BridgeDispatcher.sendBridgeMessage("wechatShare", 0)
                    }
                }

                BaseResp.ErrCode.ERR_AUTH_DENIED ->//-4  分享失败
                {
                    BridgeDispatcher.sendBridgeMessage("wechatShare", 1)
                    ToastManager.getInstance().showCenterToast("分享失败")
                }

                BaseResp.ErrCode.ERR_USER_CANCEL ->//-2  分享取消
                {
                    BridgeDispatcher.sendBridgeMessage("wechatShare", 1)
                    ToastManager.getInstance().showCenterToast("操作取消")
                }
                else ->//其他   分享失败
                {
                    BridgeDispatcher.sendBridgeMessage("wechatShare", 1)
                    ToastManager.getInstance().showCenterToast("分享失败")
                }
            }
            // Response types other than 1 and 2 reach neither finish() call, leaving the activity
            // open.
            finish()
        }
    }

    class ShareResultCallback : ApiCallback<Any?>() {

        override fun finish(o: Any?) {
            handleResult(o as RespBase)
        }

        fun handleResult(respBase: RespBase) {

        }
    }
}
