/*
 * Follows the gesture lock from setting it up to unlocking. The gesture switch on
 * LockSettingActivity starts LockSetupActivity for a result. There a three-cell pattern is
 * rejected as too short, a five-cell one asks to be drawn again, and the repeat finishes setup,
 * whose result is fed back to the settings screen. The app is then marked background, stopped, its
 * lock time moved back, marked foreground and resumed, which must start LockActivity. On the lock
 * screen a wrong pattern leaves it open with four tries shown, and the right one finishes it and
 * clears the lock flag. Helpers reset static state, fake process importance and draw patterns as
 * touches.
 */
package com.selravo.wjz.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.basiclib.api.holder.AppDataHolder;
import com.selravo.wjz.Book;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.ui.view.LockPatternView;
import com.selravo.wjz.utils.UserInfoUtil;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J45: set a gesture lock, it shows when the app comes back, a wrong pattern is refused, the right one unlocks. */
@RunWith(RobolectricTestRunner.class)
public class LockSetupActivityTest {

    @Test
    public void setPatternThenLockOnReturnRefusesWrongAndUnlocksRight() {
        Book.agreed();
        // Runs before signIn so the sign-in writes through state tied to this test's application.
        forgetStaleApplication();
        SheetFixture.signIn("jobselock");
        ActivityController<LockSettingActivity> settings = Robolectric.buildActivity(LockSettingActivity.class).setup();
        ((SwitchCompat) settings.get().findViewById(R.id.cb_gesture_pswd)).performClick();
        Intent setupIntent = shadowOf(settings.get()).getNextStartedActivityForResult().intent;
        assertEquals(LockSetupActivity.class.getName(), setupIntent.getComponent().getClassName());

        LockSetupActivity setup = Robolectric.buildActivity(LockSetupActivity.class, setupIntent).setup().get();
        LockPatternView pad = setup.findViewById(R.id.lock_pattern);
        draw(pad, 0, 1, 2);
        assertEquals(setup.getString(R.string.lockpattern_recording_incorrect_too_short), text(setup, R.id.tv_activity_lock_setup_t));
        draw(pad, 0, 1, 2, 4, 6);
        assertEquals(setup.getString(R.string.activity_lock_setup_huizhit2), text(setup, R.id.tv_activity_lock_setup_t));
        draw(pad, 0, 1, 2, 4, 6);
        assertTrue(setup.isFinishing());
        // The setup screen's result intent is delivered to the settings screen by hand, since the
        // two activities were built separately.
        shadowOf(settings.get()).receiveResult(setupIntent, Activity.RESULT_OK, shadowOf(setup).getResultIntent());
        assertTrue(UserInfoUtil.getInstance().hasLockGesture());
        assertTrue(((SwitchCompat) settings.get().findViewById(R.id.cb_gesture_pswd)).isChecked());

        // The app goes to the background for a minute, then comes back: the lock screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Marked background before the stop so the stop is taken as the app leaving the
        // foreground.
        setForeground(false);
        settings.pause().stop();
        // A minute passes: the stop was stamped with System.currentTimeMillis, which Robolectric's clock does not move.
        AppDataHolder.getInstance().setScreenLockTime(AppDataHolder.getInstance().getScreenLockTime() - 60_000);
        setForeground(true);
        // The lock screen is read from the application's queue, as the return starts it from there
        // rather than from the settings activity.
        settings.restart().start().resume();
        Intent lockIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lockIntent.getComponent().getClassName());
        assertTrue(UserInfoUtil.getInstance().isLockScreen());

        LockActivity lock = Robolectric.buildActivity(LockActivity.class, lockIntent).setup().get();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.tv_lock_time_tips).getVisibility());
        LockPatternView lockPad = lock.findViewById(R.id.lock_pattern);
        // This pattern differs from the one set (0, 1, 2, 4, 6) in its last two cells.
        draw(lockPad, 0, 1, 2, 5, 8);
        assertFalse(lock.isFinishing());
        // After one wrong attempt the message is formatted with 4 remaining tries.
        assertEquals(String.format(lock.getString(R.string.activity_lock_pwdwrong_t), 4), text(lock, R.id.tv_pwd_wrong));
        // Runs main-looper work due within the next two seconds before the right pattern is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        draw(lockPad, 0, 1, 2, 4, 6);
        assertTrue(lock.isFinishing());
        assertFalse(UserInfoUtil.getInstance().isLockScreen());
    }

    /** UserInfoUtil and AppDataHolder keep the first application of the JVM; every test has a new one. */
    private static void forgetStaleApplication() {
        // Points the holder's listener at this test's application instance.
        AppDataHolder.getInstance().setListener(MyApplication.getInstance());
        try {
            // Nulling the static prefs field drops the preferences from the earlier application; a
            // renamed field becomes an AssertionError, so the test fails loudly.
            java.lang.reflect.Field prefs = UserInfoUtil.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void setForeground(boolean foreground) {
        Context app = RuntimeEnvironment.getApplication();
        // The faked process list holds just this package, with importance set to foreground or
        // background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** A finger down on the first cell, through the others (cell = row * 3 + column), and up. */
    private static void draw(LockPatternView pad, int... cells) {
        // The grid is square, with a cell a third of the shorter side, centred in the pad.
        // Example: a 480 by 600 pad gives size 160, left 0 and top 60, so cell 4 (row 1, column 1)
        // is touched at x 240, y 300.
        float size = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        float left = (pad.getWidth() - 3 * size) / 2;
        float top = (pad.getHeight() - 3 * size) / 2;
        // Moves are spaced 20 ms apart from one down time, and the up follows the last move by 10
        // ms.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = left + size * (cells[i] % 3 + 0.5f);
            float y = top + size * (cells[i] / 3 + 0.5f);
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Idles so the pattern handlers and any posted results have run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
