/*
 * onCreate and onNewIntent both hand the Intent to IWXAPI, which parses it and calls onResp. The
 * screen finishes after a share or sign-in response and stays open for any other response type.
 */
package com.selravo.wjz.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.mvp.presenter.webview.dispatch.BridgeDispatcher;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.view.ToastManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat callback of the main app, as in the flavour packages: a share result is reported to
 * the server and the web bridge, a sign-in result goes out on EventBus as EventPayload 56.
 */
public class WXEntryActivity extends WXBaseEntryActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result for any later read.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests that come from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // An invite only shows a toast; it is not reported to the server or to the bridge.
                if ("invite".equals(resp.transaction)) {
                    ToastManager.getInstance().showCenterToast("邀请发送成功");
                } else {
                    // The transaction string goes to the server as the share's key. The empty
                    // callback discards the reply.
                    ApiInterfaceMethods.share(resp.transaction, new ApiCallback<RespBase>() {
                        @Override
                        public void finish(RespBase result) {
                        }
                    }, hashCode());
                    ToastManager.getInstance().showCenterToast("分享成功");
                    // The bridge gets 0 for a successful share and 1 for a failed or cancelled
                    // one.
                    BridgeDispatcher.sendBridgeMessage("wechatShare", 0);
                }
            } else {
                BridgeDispatcher.sendBridgeMessage("wechatShare", 1);
                ToastManager.getInstance().showCenterToast(
                        resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "操作取消" : "分享失败");
            }
            finish();
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Bundle data = new Bundle();
            boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
            // outhok says whether sign-in succeeded. code is added only on success, and the cast
            // is valid because this branch handles SENDAUTH responses only.
            data.putBoolean("outhok", ok);
            if (ok) {
                data.putString("code", ((SendAuth.Resp) resp).code);
            }
            Intent intent = new Intent();
            intent.putExtras(data);
            // Subscribers recognise this result by the 56 in EventPayload.
            EventBus.getDefault().post(new EventPayload(56, intent));
            finish();
        }
    }
}
