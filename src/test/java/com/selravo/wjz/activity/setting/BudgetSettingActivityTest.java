/*
 * Checks the default monthly budget. setUp signs in, opens a book and builds
 * BudgetSettingActivity, and the type helper opens the budget dialog, fills in the amount and
 * confirms it. A valid amount finishes the screen and is stored as the default budget. The app
 * settings' budget row then shows it with two decimals. An empty amount keeps the dialog open and
 * stores nothing.
 */
package com.selravo.wjz.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import com.selravo.wjz.R;
import com.selravo.wjz.Book;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.db.service.UserBudgetService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J37: the monthly default budget typed in the budget setting dialog is stored and shown. */
@RunWith(RobolectricTestRunner.class)
public class BudgetSettingActivityTest {
    /**
     * Rebuilt by setUp for each test, so neither test sees the other's screen.
     */
    private BudgetSettingActivity activity;

    @Before
    public void setUp() {
        TestServer.get(); // before the first request
        SheetFixture.signIn("jobsd-3701");
        Book.open(1, "日常账本");
        ActivityController<BudgetSettingActivity> controller = Robolectric.buildActivity(BudgetSettingActivity.class).setup();
        // Runs the work posted while the screen was set up, so the budget label holds its first
        // value before the asserts read it.
        ShadowLooper.idleMainLooper();
        activity = controller.get();
    }

    @Test
    public void monthlyBudgetIsSaved() {
        assertEquals("未设置", ((TextView) activity.findViewById(R.id.tv_budget_setting)).getText().toString());
        type("3000");
        assertTrue(activity.isFinishing());
        // The budget is compared as a floating value with a tolerance of 0.001.
        assertEquals(3000, UserBudgetService.getInstance().findDefaultBudget(0).getBudget(), 0.001);
        // the app settings' budget row shows it
        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // An amount of 3000 shows as "3000.00"; contains lets the row carry other text around the
        // number.
        assertTrue(((TextView) settings.findViewById(R.id.tv_month_budge_number)).getText().toString().contains("3000.00"));
    }

    @Test
    public void emptyBudgetIsRefused() {
        Dialog dialog = type("");
        assertTrue(dialog.isShowing());
        // A null default budget shows that the refused amount wrote nothing.
        assertNull(UserBudgetService.getInstance().findDefaultBudget(0));
    }

    private Dialog type(String amount) {
        activity.findViewById(R.id.tv_budget_setting).performClick();
        // Idles so the dialog opened by the click is showing before it is fetched.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_budget_gold)).setText(amount);
        dialog.findViewById(R.id.tv_action_sure).performClick();
        // Idles after the confirm so its handler has run before the caller checks the outcome.
        ShadowLooper.idleMainLooper();
        return dialog;
    }
}
