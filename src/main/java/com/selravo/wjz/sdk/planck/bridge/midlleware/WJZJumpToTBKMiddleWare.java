/*
 * Handles the "tbkopen" bridge call. After confirming a network is available, it hands the JSON's
 * url and the host context to WhitelistUrlOpener. If the call also sets isShoppingGuide1 to true,
 * it sends a click event through SkyLineManager carrying the item name, url and index. No network
 * shows a bottom toast and stops. A null JSON or missing host context stops without a reply.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.text.TextUtils;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.WhitelistUrlOpener;
import com.selravo.wjz.utils.NetworkUtils;

import org.json.JSONException;

/**
 * 跳转淘宝客
 */

public class WJZJumpToTBKMiddleWare extends BridgeInitMiddleWare{

    private JsCallHandler mJsCallHandler;
    private static volatile WJZJumpToTBKMiddleWare instance;

    public static WJZJumpToTBKMiddleWare getInstance (){
        if (instance == null) {
            synchronized (WJZJumpToTBKMiddleWare.class) {
                if (instance == null) {
                    instance = new WJZJumpToTBKMiddleWare();
                }
            }
        }
        return instance;
    }


    private WJZJumpToTBKMiddleWare(){

        mJsCallHandler = (context, jsonObject, jsResponseCallback) -> {
            try {
                // Checked before the JSON, so even a call with missing data gets the offline
                // toast.
                if(!NetworkUtils.isNetworkAvailable(context.getHost().getAndroidContext())){
                    ToastManager.getInstance().showBottomToast("无可用网络连接，请检查后重试");
                    return;
                }
                if (jsonObject == null) {
                    return;
                }
                if (jsonObject.get("url") == null || context.getHost().getAndroidContext() == null){
                    return;
                }
                WhitelistUrlOpener.openWhitelistedUrl(jsonObject.get("url").toString(), context.getHost().getAndroidContext());
                // This inner try keeps analytics problems, such as an absent or non-boolean
                // isShoppingGuide1, away from the outer catch; the url has already been opened by
                // this point.
                try {
                    if (!TextUtils.isEmpty(jsonObject.getString("isShoppingGuide1")) && jsonObject.getBoolean("isShoppingGuide1")) {
                        // opt returns null for a missing key, so an absent name or index is sent
                        // as an empty string rather than failing the event.
                        SkyLineManager.getInstance().put("wjz_goods_title", jsonObject.opt("name") != null?jsonObject.opt("name").toString():"")
                                .put("wjz_goods_itemurl", jsonObject.get("url") != null?jsonObject.get("url").toString():"")
                                .put("wjz_order_num", jsonObject.opt("index") != null?jsonObject.opt("index").toString():"")
                                .sendEvent("wjz_planitem_moregoods_click");
                    }
                } catch (Exception e) {
                    //忽略参数异常
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };

    }
    @Override
    public JsCallHandler getJsCallHandler() {
        return mJsCallHandler;
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

    @Override
    public String getBridgeName() {
        return "tbkopen";
    }
}
