/*
 * Receives the results that WeChat returns to the app and turns them into in-app signals. onCreate
 * and onNewIntent both hand the current intent to the IWXAPI handle, which calls back onReq or
 * onResp on this activity. Share results show a toast and send a status to the "wechatShare"
 * bridge, and successful non-invite shares also call ApiInterfaceMethods.share. Login results are
 * packed into an Intent and posted on EventBus. The activity finishes itself after either kind of
 * result.
 */
package com.selravo.travel.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.mvp.presenter.webview.dispatch.BridgeDispatcher;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.wxapi.WXBaseEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXBaseEntryActivity implements
        IWXAPIEventHandler
{
	private IWXAPI        wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent rather than the one the
		// activity started with.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req)
	{
		Log.d("evenlog", "onReq" + req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
		// Result of sharing a message to WeChat
		if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.getType()) {
			// Cancel, denied and any other error code all send status 1 to the bridge, and differ
			// only in their toast; ERR_OK is the only case that can send 0.
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					// A transaction equal to "invite" only shows a toast, with no API call and no
					// bridge message.
					if (resp.transaction.equals("invite")) {
						ToastManager.getInstance().showCenterToast("\u9080\u8bf7\u53d1\u9001\u6210\u529f");
					} else {
						// The transaction and this activity's hashCode are passed on, and the
						// response is ignored.
						ApiInterfaceMethods.share(resp.transaction, new ApiCallback<RespBase>() {
							@Override
							public void finish(RespBase result) {
								// The response is not used.
							}
						}, hashCode());
						ToastManager.getInstance().showCenterToast("\u5206\u4eab\u6210\u529f");
						BridgeDispatcher.sendBridgeMessage("wechatShare", 0);

					}
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					BridgeDispatcher.sendBridgeMessage("wechatShare", 1);

					ToastManager.getInstance().showCenterToast("\u64cd\u4f5c\u53d6\u6d88");
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					BridgeDispatcher.sendBridgeMessage("wechatShare", 1);
					ToastManager.getInstance().showCenterToast("\u5206\u4eab\u5931\u8d25");
					break;
				default:
					BridgeDispatcher.sendBridgeMessage("wechatShare", 1);
					ToastManager.getInstance().showCenterToast("\u5206\u4eab\u5931\u8d25");
					break;
			}
			finish();
		} else if (ConstantsAPI.COMMAND_SENDAUTH == resp.getType()) {
			// Result of a login authorization request
			Intent intent = new Intent();
			Bundle data = new Bundle();
			// Only ERR_OK sets outhok to true and adds the code; every other errCode just sets
			// outhok to false.
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					// The cast holds because this branch runs only for COMMAND_SENDAUTH responses.
					SendAuth.Resp r = (SendAuth.Resp) resp;
					data.putBoolean("outhok", true);
					data.putString("code", r.code);
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					data.putBoolean("outhok", false);
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:

					data.putBoolean("outhok", false);
					break;
				default:
					data.putBoolean("outhok", false);
					break;
			}
			intent.putExtras(data);
			// Posts code 56 with the intent, so a subscriber can read outhok and code from its
			// extras.
			EventBus.getDefault().post(new EventPayload(56, intent));
			finish();

		}
	}
}
