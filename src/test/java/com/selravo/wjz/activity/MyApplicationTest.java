/*
 * Checks what one application start sets up before the privacy agreement is accepted, and what a
 * later start sets up after it. Robolectric has already created and started the application before
 * the test body runs. The test then stores the acceptance flag in shared preferences and calls
 * onCreate again on the same object, which stands in for the next process start reading that flag.
 */
package com.selravo.wjz.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.agreement.AgreementHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J01: the process start; the SDKs wait until the privacy agreement is accepted. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void startHoldsTheSdksBackUntilPrivacyIsAccepted() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The static instance is the same object Robolectric created, which shows onCreate ran on
        // it.
        assertSame(app, MyApplication.getInstance());
        assertNotNull(MyApplication.getComponent());
        assertNotNull(app.getDaoSession());
        assertFalse(AgreementHelper.AgreementManager.isAgreementAccepted());
        assertFalse(SdkManager.getInstance().isAuthorize());

        // the next start finds the stored acceptance
        new SharedPrefsHelper(app).put("ACCEPT_PRIVACY_AGREEMENT", true);
        // A second onCreate on the same object; it must come after the put above, because the
        // start reads the stored key.
        app.onCreate();
        assertTrue(AgreementHelper.AgreementManager.isAgreementAccepted());
        assertTrue(SdkManager.getInstance().isAuthorize());
        assertTrue(InitDelegate.initialized);
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
