/*
 * Receives the callbacks WeChat delivers after this app shares content or requests login
 * authorization. The SDK handle made in onCreate parses each incoming intent, including those from
 * onNewIntent, and dispatches it to onReq or onResp here. onResp branches on the response type.
 * Share outcomes map to toasts and a 0 or 1 bridge status, and successful non-invite shares are
 * reported through ApiInterfaceMethods. Login outcomes are wrapped in an intent and posted as an
 * EventPayload, after which the activity closes.
 */
package com.lanrovan.wjz.investment.wxapi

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
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : WXBaseEntryActivity(), IWXAPIEventHandler {

    /**
     * Only assigned in onCreate, which must run before onNewIntent can use it.
     */
    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)

        // Parses the intent and calls back onReq or onResp on this activity as the handler.
        wxApi!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        setIntent(intent)
        wxApi!!.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        Log.d("evenlog", "onReq$baseReq")
    }

    override fun onResp(baseResp: BaseResp) {
        if (baseResp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) { //分享
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> if (baseResp.transaction == "invite") {
                    ToastManager.getInstance().showCenterToast("邀请发送成功")
                } else {
                    // Passes the transaction, a ShareCallback whose result is discarded, and this
                    // activity's hashCode.
                    ApiInterfaceMethods.share(baseResp.transaction,
                            ShareCallback(),
                    hashCode())
                    ToastManager.getInstance().showCenterToast("分享成功")
                    BridgeDispatcher.sendBridgeMessage("wechatShare", 0)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    BridgeDispatcher.sendBridgeMessage("wechatShare", 1)
                    ToastManager.getInstance().showCenterToast("操作取消")
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    BridgeDispatcher.sendBridgeMessage("wechatShare", 1)
                    ToastManager.getInstance().showCenterToast("分享失败")
                }
                else -> {
                    BridgeDispatcher.sendBridgeMessage("wechatShare", 1)
                    ToastManager.getInstance().showCenterToast("分享失败")
                }
            }
            // Runs after every share outcome, so the activity closes whether the share succeeded,
            // was cancelled or failed.
            finish()
        } else if (baseResp.type == ConstantsAPI.COMMAND_SENDAUTH) { //登录
            val intent = Intent()
            val bundle = Bundle()
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    val response = baseResp as SendAuth.Resp
                    bundle.putBoolean("outhok", true)
                    // The authorization code is stored only on success, under the key "code".
                    bundle.putString("code", response.code)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED -> bundle.putBoolean("outhok", false)
                else -> bundle.putBoolean("outhok", false)
            }
            intent.putExtras(bundle)
            // Event code 56 carries the bundle, with outhok true plus a code, or outhok false
            // alone.
            EventBus.getDefault().post(EventPayload(56, intent))
            finish()
        }
    }

    /**
     * Casts whatever the report call finishes with to RespBase and forwards it to handleResp,
     * which does nothing with it.
     */
    class ShareCallback: ApiCallback<Any?>() {
        override fun finish(obj: Any?) {
            handleResp(obj as RespBase)
        }

        fun handleResp(response: RespBase) {
            // the share report response is not used
        }
    }
}
