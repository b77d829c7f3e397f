/*
 * Sends a repayment page request through the WeChat open SDK. The constructor lazily creates and
 * registers one shared IWXAPI with the appId from PayManager's IRePayInfo. sendWebviewRequest
 * builds a signed query URL from a RepayInfo, asks WeChat to open it, and reports start and finish
 * to the listener.
 */
package com.soltabex.share.pay;

import android.content.Context;
import android.net.Uri;

import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soltabex.share.R;
import com.soltabex.share.pay.data.WxAuthInfo;
import com.soltabex.share.pay.data.PayResult;
import com.soltabex.share.pay.data.RepayInfo;

public class WxPayClient {


    private Context appContext;
    /**
     * This is static and created once under the class lock, so every later client reuses the first
     * appId registered, and a changed appId is not picked up.
     */
    private static IWXAPI wxApi;

    public WxPayClient(Context context) {
        WxAuthInfo authInfo = PayManager.getRePayInfo().getAuthInfo();
        appContext = context.getApplicationContext();
        synchronized (WxPayClient.class) {
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(appContext, authInfo.appId, false);
                wxApi.registerApp(authInfo.appId);
            }
        }
    }

    public void sendWebviewRequest(RepayInfo repayInfo, IPayListener payListener) {
        if (null != payListener) {
            payListener.onPayStart();
        }
        // When WeChat is not installed the listener gets onPayStart followed by a failed
        // onPayFinish, and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            if (payListener != null) {
                payListener.onPayFinish(new PayResult(false, appContext.getString(R.string.rp_wx_notinstalled)));
            }
            return;
        }

        OpenWebview.Req req = new OpenWebview.Req();
        // Each value goes through String.valueOf before Uri.encode, so a null field becomes the
        // text null instead of throwing; the sign is computed from the same RepayInfo at this
        // moment.
        req.url = String.format("%s?showwxpaytitle=%s&channel_id=%s&bank_alias=%s&card_tail=%s&card_name=%s&amount=%s&time_stamp=%s&sign=%s&partner_id=%s",
                "https://wx-credit-repay.tenpay.com/v2/hybrid/www/weixin/creditcard/card.shtml",
                "1",
                "8",
                Uri.encode(String.valueOf(repayInfo.bankAlias)),
                Uri.encode(String.valueOf(repayInfo.cardTail)),
                Uri.encode(String.valueOf(repayInfo.cardName)),
                Uri.encode(String.valueOf(repayInfo.amount)),
                Uri.encode(String.valueOf(repayInfo.timeStamp)),
                Uri.encode(String.valueOf(repayInfo.buildSign())),
                Uri.encode(String.valueOf(repayInfo.partnerId)));
        // Success is reported from sendReq's return value alone; no later payment outcome is
        // awaited here.
        boolean result = wxApi.sendReq(req);

        if (payListener != null) {
            if (result) {
                payListener.onPayFinish(new PayResult(true, ""));
            } else {
                payListener.onPayFinish(new PayResult(false, appContext.getString(R.string.rp_wx_openwebview_failed)));
            }
        }

    }

}
