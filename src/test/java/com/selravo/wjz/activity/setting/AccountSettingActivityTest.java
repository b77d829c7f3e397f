/*
 * Drives the account settings screen against the test server. A signed-in account's nickname and
 * email are read back from the screen. A nickname typed in the dialog is sent, shown and kept on
 * the cached user, and tapping the phone row starts the bind-phone screen in binding mode. A
 * second test checks that the nickname input refuses a character that would pass the width cap.
 * Each test signs in before building the activity and uses Book.await for anything loaded
 * asynchronously.
 */
package com.selravo.wjz.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.utils.UserInfoUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J43: account settings show the signed-in account, change the nickname on the server, lead to binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {
    @Test
    public void showsAccountChangesNickAndBindsPhone() {
        TestServer.get(); // before the first request
        SheetFixture.signIn("jobsd-account");
        String email = UserInfoUtil.getInstance().getUserPassport().getEmail();
        AccountSettingActivity activity = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        // The email row turns visible only after the account has loaded, so waiting on it makes
        // the next two asserts read loaded text rather than layout defaults.
        Book.await(() -> activity.findViewById(R.id.rl_email_text_emailnamber).getVisibility() == View.VISIBLE);
        assertEquals("jobsd-account", text(activity, R.id.nick_text));
        assertEquals(email, text(activity, R.id.email_text_emailnamber));

        activity.findViewById(R.id.relay_account_setting_nick).performClick();
        // The nick row opens a MaterialDialog, and the latest dialog shown is taken to be that
        // one.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("小明");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The rename goes to the server asynchronously, so the label is awaited before the cached
        // user is checked.
        Book.await(() -> "小明".equals(text(activity, R.id.nick_text)));
        assertEquals("小明", UserInfoUtil.getInstance().getUser().getNick());

        activity.findViewById(R.id.phone_text).performClick();
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // The default passed is false, so the assert fails when the extra is missing as well as
        // when it is false.
        assertTrue(bind.getBooleanExtra("is_bind", false));
    }

    @Test
    public void aNickOneOverTheWidthCapIsCutBack() {
        TestServer.get();
        SheetFixture.signIn("jobsd-nickcap");
        AccountSettingActivity activity = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        // Waiting for the signed-in nickname makes sure the account has loaded before the dialog
        // is opened.
        Book.await(() -> "jobsd-nickcap".equals(text(activity, R.id.nick_text)));
        activity.findViewById(R.id.relay_account_setting_nick).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // 16 Chinese characters fill the width of 32; one more letter makes 33
        dialog.getInputEditText().setText("一二三四五六七八九十一二三四五六");
        // Worked number: 16 characters counting 2 each fill 32 of the width, and the appended
        // letter would make 33, so the input refuses it and the text stays as set.
        dialog.getInputEditText().getText().append("a");
        assertEquals("一二三四五六七八九十一二三四五六", dialog.getInputEditText().getText().toString());
    }

    /**
     * Casts the found view to TextView, so an id that names no view or another view type fails the
     * test with an exception.
     */
    private static String text(AccountSettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
