/*
 * Runs one UrlNavigator, built on a bare host activity, through each outcome of navigate. A guest
 * is stopped by a login dialog whose bind button starts registration. Each known route under the
 * app prefix starts its screen, and the extras of a few are checked. Unknown routes and
 * template-bound routes return false. The navigator, the signed-in account and the open book carry
 * over from step to step, so order matters: the guest step comes before signing in again, and the
 * template-2 route only succeeds after that book is opened.
 */
package com.selravo.wjz.op.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.TestAccounts;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.LanrovanFinanceActivity;
import com.selravo.wjz.activity.bill.BillSearchActivity;
import com.selravo.wjz.activity.launch.RegistActivity;
import com.selravo.wjz.activity.other.NoticeGfActivity;
import com.selravo.wjz.activity.setting.AboutActivity;
import com.selravo.wjz.activity.setting.AccountSettingActivity;
import com.selravo.wjz.activity.setting.BudgetSettingActivity;
import com.selravo.wjz.activity.setting.EditCommonActivity;
import com.selravo.wjz.activity.setting.FeedbackHistoryActivity;
import com.selravo.wjz.activity.setting.HelpFeedbackActivity;
import com.selravo.wjz.activity.setting.PrivacySettingActivity;
import com.selravo.wjz.activity.setting.SettingAppActivity;
import com.selravo.wjz.activity.sheet.AddSheetActivity;
import com.selravo.wjz.activity.sheet.EditSheetActivity;
import com.selravo.wjz.activity.sheet.UserCatelogManagerActivity;
import com.selravo.wjz.utils.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J55: the nt://app-wjz routes open their screens, an unknown one is refused, a guest gets the login dialog. */
@RunWith(RobolectricTestRunner.class)
public class UrlNavigatorTest {
    /**
     * Every route in this test is this prefix plus a path name, and each is passed with false as
     * the first argument of navigate.
     */
    private static final String APP = "nt://app-wjz/";

    @Test
    public void routesOpenTheirScreensAndGuestsGetTheLoginDialog() {
        TestAccounts.signIn("jobsf-routes");
        // Clearing the user data right after signing in makes the navigator treat the caller as a
        // guest for the first step.
        UserInfoUtil.getInstance().setUserData(null, false);
        // A plain AppCompatActivity is enough as host, and its shadow records every intent the
        // navigator starts.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UrlNavigator navigator = new UrlNavigator(host);

        // A guest asking for a page that needs an account gets the login dialog, which leads to registering.
        assertTrue(navigator.navigate(false, APP + "statusAnalysis", null));
        // Nothing is started, yet navigate still returned true: the request ends at the dialog,
        // not at a screen.
        assertNull(shadowOf(host).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking the dialog's bind button is what starts the registration screen, with the flag
        // marking that it came from a guest.
        dialog.findViewById(R.id.tv_bind_immediate).performClick();
        Intent register = shadowOf(host).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), register.getComponent().getClassName());
        assertTrue(register.getBooleanExtra("start_from_guest", false));

        // Signing in again restores a full account, so statusAnalysis, refused to the guest above,
        // now opens its screen in the table.
        TestAccounts.signIn("jobsf-routes");
        // Under this template-4 book every table route opens, while baoxiaoStatistics is refused
        // until a template-2 book is opened below.
        Book.open(4, "jobsf-routes");
        // Each row pairs a path with the activity it must start; four paths share CommonActivity
        // and are told apart only by extras, which are checked here for bankCard.
        Object[][] table = {
                {"billQuery", BillSearchActivity.class},
                {"appSetting", SettingAppActivity.class},
                {"addSheet", AddSheetActivity.class},
                {"catelogManager", UserCatelogManagerActivity.class},
                {"feedBack", HelpFeedbackActivity.class},
                {"feedBackReply", FeedbackHistoryActivity.class},
                {"authorityNotice", NoticeGfActivity.class},
                {"privacySetting", PrivacySettingActivity.class},
                {"accountManager", AccountSettingActivity.class},
                {"financeSDK", LanrovanFinanceActivity.class},
                {"outputBill", EditCommonActivity.class},
                {"budgetSetting", BudgetSettingActivity.class},
                {"sheetSetting", EditSheetActivity.class},
                {"statusAnalysis", CommonActivity.class},
                {"familyUnion", CommonActivity.class},
                {"notice", CommonActivity.class},
                {"bankCard", CommonActivity.class},
                {"aboutUs", AboutActivity.class},
        };
        for (Object[] row : table) {
            // The path is the assertion message, so a failing row names itself;
            // getNextStartedActivity consumes the intent, so each row sees only its own start.
            assertTrue(row[0].toString(), navigator.navigate(false, APP + row[0], null));
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(row[0].toString(), ((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            // Only three rows get extra checks; the -1 and 0 defaults make a missing extra fail
            // its assertion rather than pass.
            if (row[0].equals("bankCard")) {
                assertEquals(5, started.getIntExtra("fragment_type", -1));
            } else if (row[0].equals("outputBill")) {
                assertEquals(1, started.getIntExtra("presenter_type", -1));
            } else if (row[0].equals("financeSDK")) {
                assertEquals(UserInfoUtil.getInstance().getUid(), started.getLongExtra("uid", 0));
            }
        }
        // Reimbursement statistics belong to template 2 only.
        assertFalse(navigator.navigate(false, APP + "baoxiaoStatistics", null));
        // Opening a template-2 book under another name makes it the current book, and the same
        // path that was just refused now succeeds.
        Book.open(2, "jobsf-routes-2");
        assertTrue(navigator.navigate(false, APP + "baoxiaoStatistics", null));
        Intent baoxiao = shadowOf(host).getNextStartedActivity();
        assertEquals(4, baoxiao.getIntExtra("fragment_type", -1));
        assertEquals(3, baoxiao.getIntExtra("sub_fragment_type", -1));

        // An unknown path is not handled and opens nothing.
        assertFalse(navigator.navigate(false, APP + "noSuchPage", null));
        // The main looper is drained first, so a start posted for later would still be caught by
        // the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
