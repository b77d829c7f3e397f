/*
 * Serves the "paySystemInfo" bridge call with a JSON object holding the Android release, phone
 * model and phone brand. It also adds a payMode derived from a UnionPay SE pay-info query. The
 * reply is sent from that query's result or error callback, with an empty payMode on error, so it
 * arrives only after the query answers.
 */
package com.lanrovan.android.sdkpay.middleware.handler;

import android.os.Build;
import android.os.Bundle;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;
import com.chinapay.mobilepayment.utils.Utils;
import com.unionpay.UPQuerySEPayInfoCallback;

import org.json.JSONObject;

public class PaySystemInfoMiddleware extends BridgeInitMiddleWare {
    @Override
    public JsCallHandler getJsCallHandler() {
        return new PaySystemInfoJsCallHandler();
    }

    @Override
    public String getBridgeName() {
        return "paySystemInfo";
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

    /**
     * An inner (non-static) class, so it can reach the outer instance's putInfo.
     */
    class PaySystemInfoJsCallHandler implements JsCallHandler {

        @Override
        public void handle(WebViewContext context, JSONObject params, final JsResponseCallback callback) {
            final JSONObject info = new JSONObject();
            // The release string is appended with no space, so release 11 gives "Android11".
            putInfo(info, "systemVersion", "Android" + Build.VERSION.RELEASE);
            putInfo(info, "phoneModel", Build.MODEL);
            putInfo(info, "phoneBrand", Build.BRAND);

            Utils.getSEPayinfo(context.getHost().getAndroidContext(), new UPQuerySEPayInfoCallback() {
                @Override
                public void onResult(String type, String code, int err, Bundle bundle) {
                    putInfo(info, "payMode", mapPayMode(code));
                    callback.callback(info.toString());
                }

                @Override
                public void onError(String type, String code, String errDes, String serverRetCode) {
                    putInfo(info, "payMode", "");
                    callback.callback(info.toString());
                }
            });
        }

        /**
         * Each line replaces the result only when its code matches, so "21" gives "91-8", while an
         * unknown code such as "99", or null, gives an empty string.
         */
        private String mapPayMode(String code) {
            String result = "";
            result = "02".equals(code) ? "91-3" : result;
            result = "04".equals(code) ? "91-4" : result;
            result = "21".equals(code) ? "91-8" : result;
            result = "25".equals(code) ? "91-6" : result;
            result = "27".equals(code) ? "91-5" : result;
            result = "30".equals(code) ? "91-7" : result;
            result = "32".equals(code) ? "91-10" : result;
            result = "33".equals(code) ? "91-9" : result;
            return result;
        }
    }


    /**
     * Exceptions from put are swallowed so one failed field never stops the reply, and a null
     * value leaves the key absent from the JSON.
     */
    private void putInfo(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            //ignore
        }
    }
}
