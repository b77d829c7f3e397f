/*
 * Handles the "pay" bridge call by starting an Alipay, WeChat or China Pay payment, chosen by type
 * 1, 2 or 4, and reporting the result to the page. For Alipay, PayTask runs on a new thread and
 * its result goes to a Handler that calls back the page; a jump to the return URL is then posted.
 * WeChat and China Pay register this object on EventBus and finish in the matching
 * onEventMainThread method, which unregisters, jumps and calls back. The callback, payId, payData
 * and host are overwritten by each handle call.
 */
package com.lanrovan.android.sdkpay.middleware.handler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.WebViewHost;
import com.android.lanrovan.webview.WebViewSDK;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrovan.android.kumquatpaysdk.PayLogger;
import com.lanrovan.android.sdkpay.middleware.PayConfig;
import com.lanrovan.android.sdkpay.middleware.alipay.PayResult;
import com.lanrovan.android.sdkpay.middleware.chinapay.BasePayChinaPayEntryActivity;
import com.lanrovan.android.sdkpay.middleware.chinapay.ChinaPayEvent;
import com.lanrovan.android.sdkpay.middleware.weixin.WXPayEvent;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.lib.imagepicker.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PayThirdPayJSHandler implements JsCallHandler {

    /**
     * The page callback still waiting for a result; the event methods clear it after replying, but
     * the Alipay path does not.
     */
    private JsResponseCallback callback = null;

    /**
     * Created when this object is built, using that thread's Looper, which must exist; Alipay
     * result messages are handled on that thread.
     */
    private final AliPayHandler aliPayHandler = new AliPayHandler(this);

    private String payData;
    private PayTask payTask;
    private String payId;
    private WebViewHost webViewHost;

    /**
     * The same instance goes to the pay thread and later to removeCallbacks, which matches
     * runnables by reference.
     */
    private Runnable payRunnable = () -> runAlipay();

    @Override
    public void handle(WebViewContext context, JSONObject params, JsResponseCallback callback) {
        payId = "";
        this.callback = callback;
        webViewHost = context.getHost();
        // optInt returns 0 when type is missing or not a number, which leads to the
        // unsupported-method toast and no callback.
        int type = params.optInt("type");
        payId = params.optString("payId");
        if (type == 1) {
            payAlipay(params);
        } else if (type == 2) {
            payWeChat(params, callback);
        } else if (type == 4) {
            payChinaPay(params, callback);
        } else {
            Toast.makeText(webViewHost.getAndroidContext(), "暂不支持此支付方式", Toast.LENGTH_SHORT).show();
        }
    }

    private void payWeChat(JSONObject params, JsResponseCallback callback) {
        this.callback = callback;
        IWXAPI api = WXAPIFactory.createWXAPI(webViewHost.getAndroidContext(), PayConfig.getWxAppId());
        PayReq req = new PayReq();
        JSONObject value = params.optJSONObject("value");
        if (value != null) {
            req.appId = value.optString("appid");
            req.packageValue = value.optString("package");
            req.sign = value.optString("sign");
            req.partnerId = value.optString("partnerid");
            req.prepayId = value.optString("prepayid");
            req.nonceStr = value.optString("noncestr");
            req.timeStamp = value.optString("timestamp");
            // Without WeChat installed, the user sees a toast and the callback stays pending with
            // no reply.
            if (!isWeChatInstalled(webViewHost.getAndroidContext())) {
                ToastUtils.show(SdkManager.getInstance().getContext(), "没有安装微信");
            } else {
                // The isRegistered check keeps repeated payments from registering this object
                // twice, which EventBus rejects with an exception.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                api.sendReq(req);
            }
        }
    }


    private void payAlipay(JSONObject params) {
        payData = params.optString("value");
        payTask = new PayTask(webViewHost.getAndroidContext());
        if (!TextUtils.isEmpty(payData)) {
            //拉起支付宝支付页
            if (!isAlipayInstalled(webViewHost.getAndroidContext())) {
                Toast.makeText(SdkManager.getInstance().getContext(), "没有安装支付宝", Toast.LENGTH_SHORT).show();
            } else {
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread
                // rather than the caller's.
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }
    }

    private void payChinaPay(JSONObject params, JsResponseCallback callback) {
        // Registration happens even when value is empty, in which case no activity is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.callback = callback;
        payData = params.optString("value");
        if (!TextUtils.isEmpty(payData)) {
            //拉起银联支付页
            Intent intent = new Intent(webViewHost.getAndroidContext(), BasePayChinaPayEntryActivity.class);
            intent.putExtra("orderInfo", payData);
            webViewHost.getAndroidContext().startActivity(intent);
        }
    }

    /**
     * 支付
     */
    void runAlipay() {
        // Runs on the pay thread. It sends the raw result map to aliPayHandler as message 1 and
        // then posts the jump on the same queue, so the page callback is handled before the jump.
        Map<String, String> result = payTask.payV2(payData, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        aliPayHandler.sendMessage(msg);

        PayResult mResult = new PayResult((Map<String, String>) msg.obj);
        aliPayHandler.post(() -> jumpBack(PayConfig.getReturnUrl(), mResult.getResultStatus(), "1"));
    }

    public void onEventMainThread(final WXPayEvent event) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (callback != null) {
            // event.result is placed into the JSON text unquoted; for example, result 0 gives {
            // "result": 0, "type": "2"}.
            String data = "{ \"result\": " + String.valueOf(event.result)
                    + ", \"type\": \"2\"}";
            // The jump comes before the page callback, and jumpBack destroys the host whenever a
            // return URL is set.
            jumpBack(PayConfig.getReturnUrl(), "" + event.result, "2");

            callback.callback(data);
            // Clearing the callback means a repeated event jumps no more and does not call the
            // page again.
            callback = null;
        }
    }

    public void onEventMainThread(final ChinaPayEvent event) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (callback != null) {
            // event.result is placed into the JSON text unquoted, as in the WeChat case, with type
            // 4.
            String data = "{ \"result\": " + event.result
                    + ", \"type\": \"4\"}";
            jumpBack(PayConfig.getReturnUrl(), "" + event.result, "4");

            callback.callback(data);
            callback = null;
        }
    }

    /**
     * 支付完成，跳转处理
     */
    private void jumpBack(String url, String result, String type) {
        // With no return URL nothing happens and the host stays open. For example, "/done" with
        // type 2, result 0 and payId 9 gives "/done?type=2&result=0&payId=9", while a URL that
        // already has "?" gets "&" instead; none of the values are URL-encoded.
        if (!TextUtils.isEmpty(url)) {
            String finalUrl = !url.contains("?") ?
                    url + "?type=" + type + "&result=" + result + "&payId=" + payId :
                    url + "&type=" + type + "&result=" + result + "&payId=" + payId;
            WebViewSDK.openUrl(webViewHost.getAndroidContext(), finalUrl);
            PayLogger.log("jumpUrl: " + finalUrl);
            webViewHost.destroy();
        }
    }

    public Runnable getPayRunnable() {
        return payRunnable;
    }

    public JsResponseCallback getCallback() {
        return callback;
    }

    private boolean isAlipayInstalled(Context context) {
        // Checks whether any activity resolves the alipays scheme, rather than looking up a
        // package name.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    private boolean isWeChatInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // A linear scan of every installed package for the exact name com.tencent.mm; a null list
        // counts as not installed.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }

            }

        }

        return false;
    }

    /**
     * Holds the JS handler through a weak reference so a queued message does not keep it alive; if
     * the handler has been collected, the message is dropped.
     */
    private static class AliPayHandler extends Handler {
        private final WeakReference<PayThirdPayJSHandler> handlerRef;

        AliPayHandler(PayThirdPayJSHandler handler) {
            handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void handleMessage(Message msg) {
            PayThirdPayJSHandler payHandler = handlerRef.get();
            if (payHandler != null) {
                switch (msg.what) {
                    case 1:
                        // Gson serializes the PayResult's fields, with extraInfo set to "1", and
                        // the result becomes the "result" value next to type "1".
                        PayResult gateWayResult = new PayResult((Map<String, String>) msg.obj);
                        gateWayResult.setExtraInfo("1");
                        String data = "{ \"result\": " + new Gson()
                                .toJson(gateWayResult) + ", \"type\": \"1\"}";
                        payHandler.getCallback().callback(data);
                        break;
                    default:
                        break;
                }
                removeCallbacks(payHandler.getPayRunnable());
            }
        }
    }

}
