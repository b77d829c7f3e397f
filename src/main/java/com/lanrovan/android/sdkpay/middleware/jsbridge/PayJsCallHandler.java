/*
 * Runs a payment requested through the pay bridge and reports the outcome both to the page and to
 * the stored return URL. handle picks the channel from "type": 1 passes an order string to
 * Alipay's payV2 on a worker thread, and 2 builds a WeChat PayReq and then waits for a WXPayEvent
 * on EventBus. The callback, host and payId wait in fields until the asynchronous result arrives,
 * so a second request made before then overwrites them. Each finished payment opens the return URL
 * from PayConfig with type, result and payId appended, then destroys the host.
 */
package com.lanrovan.android.sdkpay.middleware.jsbridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.WebViewEnvironment;
import com.android.lanrovan.webview.WebViewHost;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrovan.android.kumquatpaysdk.PayLogger;
import com.lanrovan.android.sdkpay.middleware.PayConfig;
import com.lanrovan.android.sdkpay.middleware.alipay.PayResult;
import com.lanrovan.android.sdkpay.middleware.weixin.WXPayEvent;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.lib.imagepicker.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PayJsCallHandler implements JsCallHandler {

    private JsResponseCallback callback = null;

    private PayTask payTask;

    private String orderString;

    private WebViewHost host;

    /**
     * Created along with this instance, so it uses the looper of the constructing thread; the weak
     * reference lets a finished handler be collected.
     */
    private final PayResultHandler handler = new PayResultHandler(this);

    /**
     * Kept in a field so PayResultHandler can reach the same runnable through getPayRunnable.
     */
    private Runnable payRunnable = () -> runAlipay();

    private String payId;

    @Override
    public void handle(WebViewContext context, JSONObject requestData, JsResponseCallback callback) {
        payId = "";
        this.callback = callback;
        host = context.getHost();
        int type = requestData.optInt("type");
        payId = requestData.optString("payId");
        if (type == 1) {
            payAlipay(requestData);
        } else if (type == 2) {
            payWeChat(requestData, callback);
        } else {
            // Any other type only shows a toast and sends no reply.
            Toast.makeText(host.getAndroidContext(), "暂不支持此支付方式", Toast.LENGTH_SHORT).show();
        }
    }

    private void payWeChat(JSONObject requestData, JsResponseCallback callback) {
        this.callback = callback;
        IWXAPI api = WXAPIFactory.createWXAPI(host.getAndroidContext(), PayConfig.getWxAppId());
        PayReq payRequest = new PayReq();
        JSONObject jsonObject = requestData.optJSONObject("value");

        if (jsonObject == null) {
            return;
        }
        payRequest.appId = jsonObject.optString("appid");
        payRequest.packageValue = jsonObject.optString("package");
        payRequest.sign = jsonObject.optString("sign");
        payRequest.partnerId = jsonObject.optString("partnerid");
        payRequest.prepayId = jsonObject.optString("prepayid");
        payRequest.nonceStr = jsonObject.optString("noncestr");
        payRequest.timeStamp = jsonObject.optString("timestamp");

        if (!isWeChatInstalled(host.getAndroidContext())) {
            ToastUtils.show(SdkManager.getInstance().getContext(), "没有安装微信");
            return;
        }
        // Registers for WXPayEvent only once, even across repeated requests; onEventMainThread
        // unregisters on the first event.
        if (EventBus.getDefault().isRegistered(this) == false) {
            EventBus.getDefault().register(this);
        }
        api.sendReq(payRequest);
    }

    private void payAlipay(JSONObject requestData) {
        orderString = requestData.optString("value");
        payTask = new PayTask(host.getAndroidContext());
        // PayTask is created before the empty check, so an empty order string returns without
        // starting a thread.
        if (TextUtils.isEmpty(orderString)) {
            return;
        }
        if (!isAlipayInstalled(host.getAndroidContext())) {
            Toast.makeText(SdkManager.getInstance().getContext(), "没有安装支付宝", Toast.LENGTH_SHORT).show();
            return;
        }
        // payV2 blocks, so it runs on a new thread, and its results come back through the handler.
        new Thread(payRunnable).start();
    }

    private void runAlipay() {
        Map<String, String> result = payTask.payV2(orderString, true);
        // The message carries the raw result map to PayResultHandler for the JS reply; the jump is
        // posted afterwards on the same handler, so the reply is queued before the host is
        // destroyed.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        handler.sendMessage(msg);
        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
        handler.post(() -> jumpToResult(PayConfig.getReturnUrl(), payResult.getResult(), "1"));
    }

    /**
     * EventBus delivers WXPayEvent here on the main thread. The first event unregisters, reports
     * to the return URL and the page, and nulls the callback so later events do nothing; e.g.
     * result 0 gives {"result": 0, "type": "2"}.
     */
    public void onEventMainThread(WXPayEvent event) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (callback != null) {
            String ret = "{ \"result\": " + event.result + ", \"type\": \"2\"}";
            jumpToResult(PayConfig.getReturnUrl(), event.result + "", "2");
            callback.callback(ret);
            callback = null;
        }
    }

    /**
     * Appends type, the encoded result and payId after "?" or "&", depending on whether the URL
     * already has a query; e.g. "/done" with type 2, result 0 and payId p1 becomes
     * "/done?type=2&result=0&payId=p1". An empty return URL stops here and leaves the host open.
     */
    private void jumpToResult(String returnUrl, String payResult, String type) {
        if (TextUtils.isEmpty(returnUrl)) {
            return;
        }
        String jumpUrl;
        if (!returnUrl.contains("?")) {
            jumpUrl = returnUrl + "?type=" + type + "&result=" + Uri.encode(payResult) + "&payId=" + this.payId;
        } else {
            jumpUrl = returnUrl + "&type=" + type + "&result=" + Uri.encode(payResult) + "&payId=" + this.payId;
        }
        WebViewEnvironment.openUrl(host.getAndroidContext(), jumpUrl);
        PayLogger.log("jumpUrl: " + jumpUrl);
        host.destroy();
    }

    private static class PayResultHandler extends Handler {
        private final WeakReference<PayJsCallHandler> ownerRef;

        PayResultHandler(PayJsCallHandler owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            PayJsCallHandler owner = ownerRef.get();
            if (owner != null) {
                // Only what 1, the Alipay result, gets a reply: PayResult is given type 1 and
                // serialised with Gson inside a JSON envelope whose type is "1".
                if (msg.what == 1) {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.setType("1");
                    String ret = "{ \"result\": " + (new Gson().toJson(payResult)) + ", \"type\": \"1\"}";
                    owner.getCallback().callback(ret);
                }
                removeCallbacks(owner.getPayRunnable());
            }
        }
    }

    /**
     * Treats Alipay as installed when some activity resolves the alipays scheme URI.
     */
    private boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Scans every installed package for the WeChat package name; a null list counts as not
     * installed.
     */
    private boolean isWeChatInstalled(Context context) {
        List<PackageInfo> mInfoList = context.getPackageManager().getInstalledPackages(0);
        if (mInfoList != null) {
            for (int i = 0; i < mInfoList.size(); i++) {
                String pn = mInfoList.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public Runnable getPayRunnable() {
        return payRunnable;
    }

    public JsResponseCallback getCallback() {
        return callback;
    }
}
