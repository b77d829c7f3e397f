package com.jalvotra.tdfinancesdk;

import com.jalvotra.tdfinancesdk.webview.WVJBResponseCallback;

/**
 * What the host app supplies to the finance SDK.
 */
public interface LanrovanFinanceSdkBridge {

    /**
     * The finance page handed over an authorization code; answer the callback once the user is
     * signed in.
     */
    void onAuthorized(String code, WVJBResponseCallback callback);

    String onInitAppId();

    String onInitMerchantNo();
}
