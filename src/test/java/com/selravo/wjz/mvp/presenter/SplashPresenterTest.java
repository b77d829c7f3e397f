package com.selravo.wjz.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.selravo.wjz.Book;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.launch.LoginRegisterActivity;
import com.selravo.wjz.activity.launch.SplashActivity;
import com.selravo.wjz.agreement.AgreementHelper;
import com.selravo.wjz.common.TaskService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J02: the splash waits for the init task, then routes by the login state. */
@RunWith(RobolectricTestRunner.class)
public class SplashPresenterTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    private static ActivityController<SplashActivity> splashController;

    /** The launcher screen as the system starts it, with the service it starts run as the system would. */
    public static SplashActivity startSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        splashController = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        SplashActivity splash = splashController.get();
        Intent task = shadowOf(app).getNextStartedService();
        assertEquals(TaskService.class.getName(), task.getComponent().getClassName());
        Robolectric.buildService(TaskService.class, task).create().startCommand(0, 1);
        return splash;
    }

    /** Ends the splash as the system would, so its presenter leaves the app-wide PresenterController. */
    @After
    public void closeSplash() {
        if (splashController != null) {
            splashController.destroy();
            splashController = null;
        }
    }

    @Test
    public void aGuestWithoutSheetIsSentToTheWelcomePages() {
        // a start after the privacy agreement was accepted; nobody logged in, no sheet
        new SharedPrefsHelper(MyApplication.getInstance()).put("ACCEPT_PRIVACY_AGREEMENT", true);
        AgreementHelper.AgreementManager.setAgreementAccepted(true);
        MyApplication.getInstance().onCreate();

        SplashActivity splash = startSplash();
        Book.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_first", false));
        assertTrue(next.getBooleanExtra("is_from_splash_act", false));
        assertTrue(splash.isFinishing());
    }
}
