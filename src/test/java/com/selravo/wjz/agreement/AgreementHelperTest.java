/*
 * Tests the first-start privacy agreement on the splash screen. Accepting stores the consent flag
 * and moves on to the login/registration screen. Declining twice, first in the agreement dialog
 * and then in the retain dialog, leaves the flag unset and opens tourist mode. A shared helper
 * waits until the newest dialog is showing a given view before handing that view out, and after
 * each test the splash is closed through the splash presenter test.
 */
package com.selravo.wjz.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.launch.LoginRegisterActivity;
import com.selravo.wjz.activity.launch.SplashActivity;
import com.selravo.wjz.activity.tourist.TouristActivity;
import com.selravo.wjz.mvp.presenter.SplashPresenterTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J03: the privacy agreement on the first start. */
@RunWith(RobolectricTestRunner.class)
public class AgreementHelperTest {
    @BeforeClass
    public static void server() {
        // The test server is fetched once for the whole class, before any splash starts.
        TestServer.get();
    }

    @After
    public void closeSplash() {
        new SplashPresenterTest().closeSplash();
    }

    /** The dialog shown last once it holds the given view. */
    private static View shownView(int id) {
        // Polling the latest dialog, rather than a remembered one, lets the decline test reach the
        // retain dialog opened after the agreement dialog. A dialog counts only while it is
        // showing and holds the view.
        Book.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void acceptingStoresTheConsentAndGoesOn() {
        SplashActivity splash = SplashPresenterTest.startSplash();
        Book.tap(shownView(R.id.txt_right));

        assertTrue(new SharedPrefsHelper(splash).get("ACCEPT_PRIVACY_AGREEMENT", false));
        assertTrue(AgreementHelper.AgreementManager.isAgreementAccepted());
        Book.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginRegisterActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningTwiceOpensTouristMode() {
        SplashActivity splash = SplashPresenterTest.startSplash();
        Book.tap(shownView(R.id.txt_left));
        // the retain dialog: last chance before tourist mode
        assertNotNull(shownView(R.id.agreement_alert_content));
        // This txt_left is taken from the latest dialog, the retain dialog, so this tap is the
        // second decline.
        Book.tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_left));

        assertFalse(new SharedPrefsHelper(splash).get("ACCEPT_PRIVACY_AGREEMENT", false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TouristActivity.class.getName(), next.getComponent().getClassName());
    }
}
