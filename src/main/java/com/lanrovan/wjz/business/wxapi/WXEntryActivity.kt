/*
 * Receives WeChat SDK callbacks. onCreate creates the IWXAPI, and every incoming intent, including
 * those delivered to onNewIntent, goes to handleIntent, which calls back onReq or onResp. Share
 * results show a toast and send a wechatShare bridge message, 0 for success and 1 otherwise. Auth
 * results are packed into an Intent and posted on EventBus. Both kinds finish the activity; any
 * other response type leaves it open.
 */
package com.lanrovan.wjz.business.wxapi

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

    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)

        // wxApi must be assigned here, because onNewIntent dereferences it with !!.
        wxApi!!.handleIntent(intent, this)

    }

    override fun onNewIntent(intent: Intent) {

        super.onNewIntent(intent)

        // setIntent keeps getIntent returning the latest intent rather than the one that started
        // the activity.
        setIntent(intent)

        wxApi!!.handleIntent(intent, this)
    }


    override fun onReq(baseReq: BaseReq) {

        // Incoming requests are only logged.
        Log.d("evenlog", "onReq" + baseReq.toString())
    }

    override fun onResp(resp: BaseResp) {

        if (resp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {


                    // An "invite" transaction only shows a toast. Any other transaction value is
                    // passed to ApiInterfaceMethods.share along with this activity's hashCode.
                    if (resp.transaction == "invite") {
                        ToastManager.getInstance().showCenterToast("邀请发送成功")
                    } else {
                        ApiInterfaceMethods.share(resp.transaction, ShareCallback(),
                                hashCode())
                        ToastManager.getInstance().showCenterToast("分享成功")
                        BridgeDispatcher.sendBridgeMessage("wechatShare", 0)
                    }
                }

                // Cancel, denial and every other error all send 1 to the bridge; only the toast
                // text differs between them.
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

            // Reached after every share result, once the bridge message and toast are done.
            finish()
        } else if (resp.type == ConstantsAPI.COMMAND_SENDAUTH) {

            val loginIntent = android.content.Intent()
            val respBundle = Bundle()
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    // The cast to SendAuth.Resp happens only on success, since only there is the
                    // authorization code read.
                    resp as SendAuth.Resp
                    respBundle.putBoolean("outhok", true)
                    respBundle.putString("code", resp.code)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    // Every failure sets outhok to false and adds no code extra.
                    respBundle.putBoolean("outhok", false)
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    respBundle.putBoolean("outhok", false)
                }
                else -> {
                    respBundle.putBoolean("outhok", false)
                }
            }
            loginIntent.putExtras(respBundle);
            // The result goes out on EventBus as a EventPayload tagged 56, whose subscribers read the
            // outhok and code extras.
            EventBus.getDefault().post(EventPayload(56, loginIntent))
            finish()
        }
    }


    /**
     * This callback is passed to ApiInterfaceMethods.share. Its finish casts the result to
     * RespBase and hands it to onResponse, whose body is empty.
     */
    class ShareCallback : ApiCallback<Any>() {

        override fun finish(o: Any) {
            onResponse(o as RespBase)
        }

        fun onResponse(respBase: RespBase) {

        }
    }


}
