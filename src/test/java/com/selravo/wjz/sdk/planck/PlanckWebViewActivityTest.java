/*
 * Exercises the in-app web view activity that UrlNavigator starts for http pages on the test
 * server. Each web test builds that activity from the navigator's intent, finds the web fragment
 * under the "webview" tag, and drives its WebViewClient and WebChromeClient through the
 * Robolectric shadow, because nothing actually loads. The bridge tests first finish the
 * placeholder page and poll until the real URL is loaded, then post a web.send prompt and read the
 * answer back as evaluated script. Other tests cover which page owns the login dialog, a confirm
 * dialog cancelled instead of answered, the page title, recreation from an empty saved state, and
 * two simpler web screens.
 */
package com.selravo.wjz.sdk.planck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.lanrovan.webview.app.WacWebViewFragment;
import com.android.wacai.webview.PlaceholderUrls;
import com.android.wacai.webview.R;
import com.android.wacai.webview.app.nav.NavBarImpl;
import com.selravo.wjz.Book;
import com.selravo.wjz.TestAccounts;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.SimpleWebViewActivity;
import com.selravo.wjz.activity.setting.SettingAppActivity;
import com.selravo.wjz.op.base.UrlNavigator;
import com.selravo.wjz.utils.UserInfoUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJsPromptResult;
import org.robolectric.shadows.ShadowWebView;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** J53 + J54: a page of this machine opens in the in-app web view (with a share button, as op links open) and its JS bridge answers. */
@RunWith(RobolectricTestRunner.class)
public class PlanckWebViewActivityTest {

    @After
    public void resetRx() {
        // Tests swap the IO scheduler; resetting the hooks keeps that change from leaking into
        // later tests.
        RxJavaHooks.reset();
    }

    @Test
    public void pageOpensInPlanckWebViewAndBridgeAnswers() throws Exception {
        Book.agreed();
        TestAccounts.signIn("jobsf-web");
        // Work scheduled on the IO scheduler runs inline on the caller, so idling the main looper
        // is enough to collect its results.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        String url = TestServer.get().getBaseUrl() + "/html/help.html";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // With true as the first argument and an http URL, navigate starts the web view activity
        // instead of an app screen.
        assertTrue(new UrlNavigator(host).navigate(true, url, null));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PlanckWebViewActivity.class.getName(), intent.getComponent().getClassName());

        PlanckWebViewActivity activity = Robolectric.buildActivity(PlanckWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's web view is reached through its web context; its shadow records loads,
        // evaluated scripts and the clients the page uses.
        WacWebViewFragment fragment = (WacWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("webview");
        WebView webView = (WebView) fragment.getWebViewContext().getWebView();
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(fragment.getNavBar() instanceof NavBarImpl);
        // The bridge page loads first; once it has finished the real page follows.
        assertEquals(PlaceholderUrls.placeholderUrl(), shadow.getLastLoadedUrl());
        // The shadow never finishes a load by itself, so reporting the placeholder as finished by
        // hand is what lets the activity go on to the real URL.
        shadow.getWebViewClient().onPageFinished(webView, PlaceholderUrls.placeholderUrl());
        // The middlewares run on their own threads before the load: wait for it, at most ten seconds.
        for (int i = 0; i < 200 && !url.equals(shadow.getLastLoadedUrl()); i++) {
            // Each round sleeps 50 ms and idles the main looper so posted load calls run; 200
            // rounds bound the wait at 200 × 50 ms.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(url, shadow.getLastLoadedUrl());
        ViewGroup buttons = activity.findViewById(R.id.wv_web_btn_container);
        // Exactly one button sits in the container, and it is visible.
        assertTrue(buttons.getChildCount() == 1 && buttons.getChildAt(0).isShown());
        // The real page's start and finish are reported by hand before any bridge call is sent.
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        shadow.getWebViewClient().onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();

        // The page asks for the app's environment through web.send (a JS prompt); the answer comes back as script.
        send(shadow, webView, url, "{\"action\":\"WJZEnv\"}", 5);
        // The answer comes back as a callback script naming id 5, with the answer as its third
        // argument.
        String js = shadow.getLastEvaluatedJavascript();
        String prefix = "javascript:window.web.callback(5,false,";
        assertTrue(js, js.startsWith(prefix));
        // Cutting the prefix and the final closing parenthesis leaves only the answer's JSON text.
        JSONObject answer = new JSONObject(js.substring(prefix.length(), js.length() - 1));
        assertEquals(0, answer.getInt("code"));
        // data is itself a JSON string inside the answer, so it is parsed a second time.
        JSONObject env = new JSONObject(answer.getString("data"));
        assertEquals("android", env.getString("os"));
        // platform is compared as a string, exactly as the environment object carries it.
        assertEquals("141", env.getString("platform"));

        // newPage opens an app screen through the URL router.
        send(shadow, webView, url, "{\"action\":\"newPage\",\"params\":{\"url\":\"nt://app-wjz/appSetting\"}}", 6);
        // The screen is started by the web view activity itself, so that activity's shadow is
        // read, not the host's.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingAppActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginDialogOfNewPageShowsOnTheAskingPage() throws Exception {
        Book.agreed();
        // There is no sign-in here; clearing user data makes the caller a guest, so the needLogin
        // route brings up the dialog.
        UserInfoUtil.getInstance().setUserData(null, false);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // A guest taps a link that needs a login on one page, closes the dialog and leaves the page; a second page asks again.
        String call = "{\"action\":\"newPage\",\"params\":{\"url\":\"nt://app-wjz/appSetting?needLogin=true\"}}";
        ActivityController<PlanckWebViewActivity> first = Robolectric.buildActivity(PlanckWebViewActivity.class,
                planckIntent("/html/help.html")).setup();
        askFromLoadedPage(first.get(), call);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first dialog is closed with its close icon.
        dialog.findViewById(com.selravo.wjz.R.id.iv_close).performClick();
        // The first page then goes through pause, stop and destroy, so the dialog checked next can
        // only come from the live second page.
        first.pause().stop().destroy();

        PlanckWebViewActivity second = Robolectric.buildActivity(PlanckWebViewActivity.class,
                planckIntent("/html/help.html")).setup().get();
        askFromLoadedPage(second, call);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A dialog's context may be wrapped, for example by a theme wrapper; peeling
        // ContextWrapper layers until an Activity appears finds the activity it was built on, and
        // assertSame fails if none is found.
        Context owner = dialog.getContext();
        while (!(owner instanceof android.app.Activity) && owner instanceof ContextWrapper) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        assertSame("the login dialog must show on the page that asks", second, owner);
    }

    /**
     * Takes a freshly built activity to its real page and sends one bridge call with callback id
     * 7. It polls until the loaded URL is no longer the placeholder, so it never needs to know the
     * real URL ahead of time and reads it back from the shadow.
     */
    private static void askFromLoadedPage(PlanckWebViewActivity activity, String call) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        WacWebViewFragment fragment = (WacWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("webview");
        WebView webView = (WebView) fragment.getWebViewContext().getWebView();
        ShadowWebView shadow = shadowOf(webView);
        shadow.getWebViewClient().onPageFinished(webView, PlaceholderUrls.placeholderUrl());
        // Bounded the same way as above, at 200 rounds of 50 ms.
        for (int i = 0; i < 200 && PlaceholderUrls.placeholderUrl().equals(shadow.getLastLoadedUrl()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String url = shadow.getLastLoadedUrl();
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        shadow.getWebViewClient().onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        send(shadow, webView, url, call, 7);
    }

    @Test
    public void commonActivityAndSimpleWebViewLoadTheirPages() {
        TestAccounts.signIn("jobsf-web2");
        String url = TestServer.get().getBaseUrl() + "/pc/fwtk.html";
        // CommonActivity is configured by extras alone: the web fragment type, presenter type 7,
        // the URL and a title.
        Bundle extras = new Bundle();
        extras.putInt("fragment_type", CommonActivity.FRAGMENT_TYPE_WEB);
        extras.putInt("presenter_type", 7);
        extras.putString("URL", url);
        extras.putString("title", "服务条款");
        CommonActivity common = Robolectric.buildActivity(CommonActivity.class, new Intent().putExtras(extras)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The web view is found by walking the decor view rather than by an id.
        WebView commonWeb = findWebView(common.getWindow().getDecorView());
        assertEquals(url, shadowOf(commonWeb).getLastLoadedUrl());
        assertTrue(hasText(common.getWindow().getDecorView(), "服务条款"));

        SimpleWebViewActivity simple = Robolectric.buildActivity(SimpleWebViewActivity.class,
                SimpleWebViewActivity.makeIntent(common, url)).setup().get();
        WebView simpleWeb = findWebView(simple.getWindow().getDecorView());
        assertEquals(url, shadowOf(simpleWeb).getLastLoadedUrl());
        // SimpleWebViewActivity copies the title reported by its chrome client into its action
        // bar.
        shadowOf(simpleWeb).getWebChromeClient().onReceivedTitle(simpleWeb, "服务条款");
        assertEquals("服务条款", simple.getSupportActionBar().getTitle());
    }

    @Test
    public void confirmDialogClosedWithBackAnswersThePage() {
        Book.agreed();
        TestAccounts.signIn("jobsf-web3");
        PlanckWebViewActivity activity = Robolectric.buildActivity(PlanckWebViewActivity.class,
                planckIntent("/html/help.html")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WacWebViewFragment fragment = (WacWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("webview");
        WebView webView = (WebView) fragment.getWebViewContext().getWebView();

        // The page asks confirm(); the user closes the dialog with the back key instead of a button.
        JsPromptResult result = ShadowJsPromptResult.newInstance();
        // The result comes from the shadow because the test only checks how it ends; onJsConfirm
        // returning true means the app shows the dialog itself.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsConfirm(webView, webView.getUrl(), "删除这条记录？", result));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // cancel() is what the back key does on a cancelable dialog: the dialog closes without any
        // button's listener running.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled result makes the page's confirm() return false instead of leaving it
        // waiting.
        assertTrue("the page's confirm() must get its answer", shadowOf(result).wasCancelled());
    }

    @Test
    public void titleOfThePageShowsInTheNavBar() {
        Book.agreed();
        TestAccounts.signIn("jobsf-web5");
        PlanckWebViewActivity activity = Robolectric.buildActivity(PlanckWebViewActivity.class,
                planckIntent("/html/help.html")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WacWebViewFragment fragment = (WacWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("webview");
        WebView webView = (WebView) fragment.getWebViewContext().getWebView();

        // The page starts, then the web view reports its title.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, webView.getUrl(), null);
        // The title arrives after the page start, as in a real load, and must then appear in some
        // TextView of the window.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "使用帮助");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasText(activity.getWindow().getDecorView(), "使用帮助"));
    }

    @Test
    public void recreatedWithoutItsFragmentStillShowsThePage() {
        Book.agreed();
        TestAccounts.signIn("jobsf-web4");
        // Recreated from a saved state that holds no fragment under the "webview" tag.
        PlanckWebViewActivity activity = Robolectric.buildActivity(PlanckWebViewActivity.class,
                planckIntent("/html/help.html")).setup(new Bundle()).get();
        shadowOf(Looper.getMainLooper()).idle();
        WacWebViewFragment fragment = (WacWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("webview");
        // Passing a non-null empty Bundle to setup makes onCreate see a saved state while the
        // fragment manager holds nothing under the tag, so the fragment must be added again.
        assertNotNull(fragment);
        assertTrue(fragment.isAdded() && fragment.getView() != null && fragment.getView().isShown());
    }

    /**
     * Builds the web view intent the way a real link does, through UrlNavigator on a throwaway
     * host; it asserts that navigate succeeded and returns the recorded intent.
     */
    private static Intent planckIntent(String path) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertTrue(new UrlNavigator(host).navigate(true, TestServer.get().getBaseUrl() + path, null));
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Builds the prompt message the bridge reads: method send, argument types string and function,
     * and as arguments the call JSON plus the callback id that the answer script repeats.
     */
    private static void send(ShadowWebView shadow, WebView webView, String pageUrl, String call, int callbackId) throws Exception {
        JSONObject message = new JSONObject();
        message.put("method", "send");
        message.put("types", new org.json.JSONArray().put("string").put("function"));
        message.put("args", new org.json.JSONArray().put(call).put(callbackId));
        // onJsPrompt must return true, meaning the bridge took the prompt; the result's listener
        // does nothing, and the answer is read from evaluated script instead.
        assertTrue(shadow.getWebChromeClient().onJsPrompt(webView, pageUrl, message.toString(), "", new JsPromptResult(r -> { })));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree for the first WebView; returns null when there is none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly; contentEquals
     * compares against the CharSequence, so styled text also matches.
     */
    private static boolean hasText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
