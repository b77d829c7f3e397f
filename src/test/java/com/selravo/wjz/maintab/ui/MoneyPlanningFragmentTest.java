package com.selravo.wjz.maintab.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.android.lanrovan.webview.app.WacWebViewFragment;
import com.android.wacai.webview.PlaceholderUrls;
import com.selravo.wjz.Book;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.maintab.helper.tab.TabNavigationManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** J41: the money-planning tab of the main screen opens its page from the API host in the in-app web view. */
@RunWith(RobolectricTestRunner.class)
public class MoneyPlanningFragmentTest {
    @After
    public void resetRx() {
        RxJavaHooks.reset();
    }

    @Test
    public void planningTabLoadsItsPage() throws Exception {
        TestServer.get(); // before the first request
        SheetFixture.signIn("a09-plan");
        Book.open(1, "日常账本");
        // The main screen ends the process 3 s after start (signature check, on Rx's computation scheduler):
        // that delay runs on the main looper here, whose clock this test advances by less than that.
        RxJavaHooks.setOnComputationScheduler(s -> AndroidSchedulers.mainThread());
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        MainViewActivity main = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabNavigationManager.getInstance().selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();

        MoneyPlanningFragment tab = (MoneyPlanningFragment) TabNavigationManager.getInstance().getTabListener().getCurrentTabFragment();
        WacWebViewFragment web = (WacWebViewFragment) tab.getChildFragmentManager().findFragmentByTag("money_planning_fragment");
        WebView webView = (WebView) web.getWebViewContext().getWebView();
        ShadowWebView shadow = shadowOf(webView);
        // The bridge page loads first; once it has finished the tab's page follows.
        assertEquals(PlaceholderUrls.placeholderUrl(), shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(webView, PlaceholderUrls.placeholderUrl());
        // No script answers the bridge check here: its 1.5 s timeout lets the page load (still short of the 3 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        String url = TestServer.get().getBaseUrl() + "/h5/wish/tab";
        for (int i = 0; i < 200 && !url.equals(shadow.getLastLoadedUrl()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(url, shadow.getLastLoadedUrl());
    }
}
