/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass the incoming intent to
 * IWXAPI.handleIntent, which calls onReq or onResp. Share responses (type 2) pass a result message
 * to g.a().a and, on success, send any transaction other than "invite" to b_2.c. Auth responses
 * (type 1) put the outcome and code into an Intent that is posted on the default EventBus as event
 * 56. Both handled types finish the activity, while any other type leaves it open.
 */
package com.selravo.student.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selravo.wjz.b.b.b_2;
import com.selravo.wjz.b.c.a_2;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.ui.view.g;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so it relies on onCreate having run first.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("evenlog", "onReq" + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 2: share response, 1: login (auth) response
        if (2 == baseResp.getType()) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The "invite" transaction only shows its message; any other tag is sent to
                    // b_2.c with this activity's hashCode and an empty callback.
                    if (baseResp.transaction.equals("invite")) {
                        g.a().a("邀请发送成功");
                    } else {
                        b_2.c(baseResp.transaction, new a_2<RespBase>() {
                            @Override
                            public void a(RespBase respBase) {

                            }
                        }, hashCode());
                        g.a().a("分享成功");
                    }
                    break;
                // Communication errors, send failures, denied auth and every unlisted code all
                // show the same failure text; only a user cancel shows a different one.
                case BaseResp.ErrCode.ERR_COMM:
                    g.a().a("分享失败");
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    g.a().a("分享失败");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    g.a().a("分享失败");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    g.a().a("操作取消");
                    break;
                default:
                    g.a().a("分享失败");
                    break;
            }
            finish();
        } else if (1 == baseResp.getType()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The cast holds only for auth responses, which is why it sits inside the type
                    // 1 branch.
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    bundle.putBoolean("outhok", true);
                    bundle.putString("code", resp.code);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // Denied, cancelled and any other code all fall through to a false flag, and no
                // code is put in the bundle.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                default:
                    bundle.putBoolean("outhok", false);
                    break;
            }
            intent.putExtras(bundle);
            // Receivers tell this result apart by id 56 and read the "outhok" and "code" keys set
            // above.
            EventBus.getDefault().post(new com.selravo.wjz.other.b_2(56, intent));
            finish();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent rather than the one the
        // activity was started with.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
}
