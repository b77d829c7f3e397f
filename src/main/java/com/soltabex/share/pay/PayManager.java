/*
 * Handles a repayment request. pay reads auth data from the static IRePayInfo and validates it
 * together with the RepayInfo. It then either reports the failure to the listener or hands the
 * request to a new WxPayClient. The static context and rePayInfo are shared with WxPayClient
 * through package-level getters.
 */
package com.soltabex.share.pay;

import android.content.Context;
import android.text.TextUtils;

import com.soltabex.share.R;
import com.soltabex.share.pay.data.WxAuthInfo;
import com.soltabex.share.pay.data.PayResult;
import com.soltabex.share.pay.data.RepayInfo;

public class PayManager {

    private static Context context;
    private static IRePayInfo rePayInfo;

    static Context getContext() {
        return context;
    }

    static IRePayInfo getRePayInfo() {
        return rePayInfo;
    }

    /**
     * A failed check calls only onPayFinish and never onPayStart; with a null listener the outcome
     * is dropped.
     */
    public static void pay(RepayInfo repayInfo, IPayListener payListener) {
        WxAuthInfo authInfo = getRePayInfo().getAuthInfo();
        PayResult payResult = checkParams(authInfo, repayInfo);

        if (!payResult.success) {
            if (payListener != null) {
                payListener.onPayFinish(payResult);
            }

        } else {
            WxPayClient client = new WxPayClient(context.getApplicationContext());
            client.sendWebviewRequest(repayInfo, payListener);
        }

    }

    /**
     * Checks run in order: the auth object, appId and accessToken, then repayInfo and its required
     * fields, and the first failure's message is returned. cardName and channelId are not checked,
     * so they may be empty.
     */
    private static PayResult checkParams(WxAuthInfo authInfo, RepayInfo repayInfo) {
        if (null == authInfo) {
            return new PayResult(false, getContext().getString(R.string.rp_wx_authinfo_invalid));
        }
        if (TextUtils.isEmpty(authInfo.appId) || TextUtils.isEmpty(authInfo.accessToken)) {
            return new PayResult(false, getContext().getString(R.string.rp_wx_authinfo_invalid));
        }

        if (null == repayInfo) {
            return new PayResult(false, getContext().getString(R.string.rp_wx_repaymentinfo_invalid));
        }
        //有一项为空
        if (TextUtils.isEmpty(repayInfo.cardTail) || TextUtils.isEmpty(repayInfo.amount)
                || TextUtils.isEmpty(repayInfo.bankAlias)
                || TextUtils.isEmpty(repayInfo.partnerId)
                || TextUtils.isEmpty(repayInfo.timeStamp)) {
            return new PayResult(false, getContext().getString(R.string.rp_wx_repaymentinfo_invalid));
        }
        return new PayResult(true, "");
    }

}
