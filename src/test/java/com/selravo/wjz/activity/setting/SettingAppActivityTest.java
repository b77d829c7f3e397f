/*
 * Taps each row of the app settings screen through the window and checks which activity the tap
 * starts. The tall screen qualifier lays every row out on screen, so a real touch at its centre
 * reaches it. The tap helper sends a down and up at the row's centre. The started helper idles the
 * looper and reads the next started intent from the activity, falling back to the application's
 * queue. The bank-card row is hidden, so it is clicked directly instead.
 */
package com.selravo.wjz.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.selravo.wjz.R;
import com.selravo.wjz.Book;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.bill.LabelActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** J44: a finger on each row of the app settings opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SettingAppActivityTest {
    @Test
    public void rowsLeadWhereTheySay() {
        TestServer.get(); // before the first request
        SheetFixture.signIn("jobsd-4401");
        Book.open(1, "日常账本");
        SettingAppActivity activity = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        // Idles so rows filled in after setup are laid out before their positions are read.
        ShadowLooper.idleMainLooper();

        assertEquals(AccountSettingActivity.class.getName(), tap(activity, R.id.relay_account_setting_layout).getComponent().getClassName());
        assertEquals(BudgetSettingActivity.class.getName(), tap(activity, R.id.layout_month_budge_set).getComponent().getClassName());
        Intent labels = tap(activity, R.id.label_manager_layout);
        assertEquals(LabelActivity.class.getName(), labels.getComponent().getClassName());
        // The default passed is 0, so a missing extra fails rather than matching 1.
        assertEquals(1, labels.getIntExtra("label_type", 0));
        assertEquals(EditCommonActivity.class.getName(), tap(activity, R.id.tv_export_bills).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), tap(activity, R.id.feedback_app_layout).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), tap(activity, R.id.about_us).getComponent().getClassName());
        // The bank-card row shows only once cards are bound (none here); its click leads to the card list.
        activity.findViewById(R.id.tv_bank_card).performClick();
        // performClick is used since the hidden row has no size for a touch to land in.
        Intent cards = started(activity);
        assertEquals(CommonActivity.class.getName(), cards.getComponent().getClassName());
        // The default passed is -1, so a missing extra cannot match the bank fragment type.
        assertEquals(CommonActivity.FRAGMENT_TYPE_BANK, cards.getIntExtra("fragment_type", -1));
    }

    /** A finger's tap at the middle of the row, through the window: a row with no height takes none. */
    private static Intent tap(SettingAppActivity activity, int id) {
        View row = activity.findViewById(id);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Window coordinates are used because the touch is dispatched to the decor view, not to
        // the row itself.
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // Down and up at the same point 50 ms apart make a plain tap, well short of a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return started(activity);
    }

    private static Intent started(SettingAppActivity activity) {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Falls back to the application's queue so rows that start a screen through the
        // application context are caught too.
        return next != null ? next : shadowOf(activity.getApplication()).getNextStartedActivity();
    }
}
