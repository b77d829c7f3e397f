/*
 * Drives a web page's bridge call end to end. It signs in, routes the page URL through
 * UrlNavigator and replays the started intent into PlanckWebViewActivity. It then plays the web
 * engine finishing the placeholder page and then the real page. Finally it feeds a "send" prompt
 * carrying a type 2 pay action through the WebChromeClient, and expects a toast and no started
 * activity.
 */
package com.lanrovan.android.sdkpay.middleware.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.android.lanrovan.webview.app.WacWebViewFragment;
import com.android.wacai.webview.PlaceholderUrls;
import com.selravo.wjz.Book;
import com.selravo.wjz.TestAccounts;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.op.base.UrlNavigator;
import com.selravo.wjz.sdk.planck.PlanckWebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** J64: a web page's WeChat pay request reaches the pay bridge; with no WeChat app here it is refused with its message. */
@RunWith(RobolectricTestRunner.class)
public class PayJsCallHandlerTest {

    @After
    public void resetRx() {
        // Clears the immediate IO scheduler set in the test so it does not reach other tests.
        RxJavaHooks.reset();
    }

    @Test
    public void weChatPayFromAPageNeedsTheWeChatApp() throws Exception {
        Book.agreed();
        TestAccounts.signIn("jobs64-pay");
        // IO work runs on the calling thread, so requests finish while the test runs instead of on
        // a background thread.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        String url = TestServer.get().getBaseUrl() + "/html/pay.html";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new UrlNavigator(host).navigate(false, url, null);
        // The web screen is started through the host; its intent is then built into a real
        // activity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        PlanckWebViewActivity activity = Robolectric.buildActivity(PlanckWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WacWebViewFragment fragment = (WacWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("webview");
        WebView webView = (WebView) fragment.getWebViewContext().getWebView();
        ShadowWebView shadow = shadowOf(webView);
        // Robolectric's WebView renders nothing, so the test calls onPageFinished itself; the
        // screen is expected to load the real url after the placeholder finishes.
        shadow.getWebViewClient().onPageFinished(webView, PlaceholderUrls.placeholderUrl());
        // Polls up to 200 times at 50 ms, about 10 s, running the main looper each time, until the
        // real url is the last one loaded.
        for (int i = 0; i < 200 && !url.equals(shadow.getLastLoadedUrl()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(url, shadow.getLastLoadedUrl());
        // The real page is finished too, so the bridge is ready before the call arrives.
        shadow.getWebViewClient().onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();

        // The page's order, as the pay server signs it for WeChat (type 2).
        JSONObject order = new JSONObject().put("appid", "YOUR_WECHAT_APP_ID").put("partnerid", "1900000109")
                .put("prepayid", "wx2017033010242291fcfe0db70013231072").put("package", "Sign=WXPay")
                .put("noncestr", "5K8264ILTKCH16CQ2502SI8ZNMTM67VS").put("timestamp", "1412000000").put("sign", "C380BEC2BFD727A4B6845133519F3AD6");
        JSONObject call = new JSONObject().put("action", "pay")
                .put("params", new JSONObject().put("type", 2).put("payId", "jobs64").put("value", order));
        // The message mirrors a script calling send(string, function): the call's JSON text and
        // callback id 7.
        JSONObject message = new JSONObject().put("method", "send")
                .put("types", new JSONArray().put("string").put("function")).put("args", new JSONArray().put(call.toString()).put(7));
        // Drops earlier toasts so the assertion sees only what this call shows.
        ShadowToast.reset();
        // The prompt text carries the bridge message; the JsPromptResult's callback does nothing.
        shadow.getWebChromeClient().onJsPrompt(webView, url, message.toString(), "", new JsPromptResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        // The request is refused before any activity is started, such as a WeChat screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
