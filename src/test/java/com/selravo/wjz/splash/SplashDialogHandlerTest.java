package com.selravo.wjz.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.lanrovan.android.wind.WindCallBackAdapter;
import com.lanrovan.android.wind.WindLifecycleCallback;
import com.selravo.wjz.TestAccounts;
import com.selravo.wjz.utils.PreferenceHelper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J57: a launch an hour after the last splash opens the splash, which with no ad closes at once; within the hour none opens. */
@RunWith(RobolectricTestRunner.class)
public class SplashDialogHandlerTest {

    @Test
    public void noAdClosesAtOnceAndSplashWaitsAnHour() {
        TestAccounts.signIn("jobsf-splash");
        int[] finished = new int[1];
        WindLifecycleCallback.getInstance().setSplashListener(new WindCallBackAdapter() {
            @Override
            public void onSplashFinished() {
                finished[0]++;
            }
        });
        // The last splash was shown 61 minutes ago.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication())
                .putValue("last_shown_time", System.currentTimeMillis() - 61 * 60 * 1000L);
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // As the main screen does when the splash screen started it: the splash opens, there is no ad, it closes.
        launch(main);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("WindDialogFragment"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("WindDialogFragment"));
        assertEquals(1, finished[0]);

        // A splash was just shown: the next launch within the hour shows none.
        SplashManager.INSTANCE.recordSplashShown();
        AppCompatActivity next = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        launch(next);
        assertNull(next.getSupportFragmentManager().findFragmentByTag("WindDialogFragment"));
        assertFalse(SplashManager.INSTANCE.shouldShowSplash());
    }

    private static void launch(AppCompatActivity main) {
        SplashDialogHandler.Companion.getInstance()
                .showSplashDialogWhenLaunch(main, new Intent().putExtra("is_from_splash_act", true));
        main.getSupportFragmentManager().executePendingTransactions();
    }
}
