/*
 * Follows a finance route from the app's URL navigator to the finance SDK's own screen.
 * Robolectric only records each started Intent, so the test builds every next activity from that
 * Intent by hand: first the app's authorization activity, then the SDK activity. It then checks
 * that the authorization screen finished after handing off, and that the SDK's web view loaded the
 * welcome URL with an X-OpenId header derived from the signed-in user.
 */
package com.selravo.wjz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.jalvotra.tdfinancesdk.R;
import com.jalvotra.tdfinancesdk.SdkUrls;
import com.selravo.wjz.TestAccounts;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.op.base.UrlNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** J58: the financeSDK route fetches the user's finance authorization and opens the finance SDK screen with it. */
@RunWith(RobolectricTestRunner.class)
public class LanrovanFinanceActivityTest {

    @Test
    public void financeRouteOpensTheSdkScreenSignedIn() {
        // The returned user's uid is what the X-OpenId check at the end is compared against.
        HpUser user = TestAccounts.signIn("jobsf-finance");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The router returns true once it has handled the route; the started Intent is only
        // recorded on the host's shadow, not run.
        assertTrue(new UrlNavigator(host).navigate(false, "nt://app-wjz/financeSDK", null));
        Intent routed = shadowOf(host).getNextStartedActivity();

        LanrovanFinanceActivity auth = Robolectric.buildActivity(LanrovanFinanceActivity.class, routed).setup().get();
        // Runs the work queued on the main thread by the authorization activity, which the finish
        // and start checks below depend on.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(auth.isFinishing());
        Intent sdk = shadowOf(auth).getNextStartedActivity();
        // The app and the SDK both have a class with this simple name, so the full class name is
        // compared to tell them apart.
        assertEquals(com.jalvotra.tdfinancesdk.app.LanrovanFinanceActivity.class.getName(), sdk.getComponent().getClassName());

        com.jalvotra.tdfinancesdk.app.LanrovanFinanceActivity screen =
                Robolectric.buildActivity(com.jalvotra.tdfinancesdk.app.LanrovanFinanceActivity.class, sdk).setup().get();
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webView));
        assertEquals(SdkUrls.getWelcomeUrl(), web.getLastLoadedUrl());
        // The expected header is "fin" followed by the uid, so a uid of 42 gives "fin42".
        assertEquals("fin" + user.getUser().getUid(), web.getLastAdditionalHttpHeaders().get("X-OpenId"));
    }
}
