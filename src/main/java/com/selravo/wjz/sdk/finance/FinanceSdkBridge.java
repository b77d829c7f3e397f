/*
 * Callback object given to the finance SDK. On authorization it stores the SDK's response callback
 * in the manager and opens the finance screen with the returned code. It answers the SDK's app ID
 * and merchant number requests with fixed strings.
 */
package com.selravo.wjz.sdk.finance;

import com.jalvotra.tdfinancesdk.LanrovanFinanceSdkBridge;
import com.jalvotra.tdfinancesdk.webview.WVJBResponseCallback;

public class FinanceSdkBridge implements LanrovanFinanceSdkBridge {

    LanrovanSdkManager manager;

    public FinanceSdkBridge(LanrovanSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAuthorized(String code, WVJBResponseCallback callback) {
        manager.setResponseCallback(callback);
        manager.startFinanceActivity(code);
    }

    @Override
    public String onInitAppId() {
        return "YOUR_APP_ID";
    }

    @Override
    public String onInitMerchantNo() {
        return "YOUR_MERCHANT_NO";
    }

}
