/*
 * Covers the family book flow with two accounts in a single test. The member account signs in
 * first only so that its account name can be read; then the owner signs in, creates a book and
 * opens the union page. That page must list the owner, and the QR code it opens is decoded with
 * ZXing so that its JSON can be compared with the book id. Through the share screen the owner then
 * invites an unknown account and then the member, and invite waits for the toast after each. Last,
 * the member logs in through LoginActivity and a push built by TestServer is handed to
 * GetuiIntentService; accepting the dialog this raises must make the book the current sheet and
 * one of the member's visible sheets.
 */
package com.selravo.wjz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.igexin.sdk.message.GTTransmitMessage;
import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.other.ShareQRCodeActivity;
import com.selravo.wjz.activity.launch.LoginActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.getui.GetuiIntentService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.maintab.ui.MainScreen;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.view.AutoCompleteEditText;
import com.selravo.wjz.utils.UserInfoUtil;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J34: the family union page lists the book's members and opens the QR code that invites to the book; an account invite
 *  reaches the invited account as a push, whose accepted offer joins them to the book. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyAccountFragmentTest {
    @Test
    public void listsTheOwnerAndShowsTheBooksInviteCode() throws Exception {
        SheetFixture.signIn("jobscmember");
        // Only the account name is kept; the second signIn replaces the signed-in user, so the
        // steps that follow run as jobscfamily until the member logs in.
        String member = UserInfoUtil.getInstance().getUser().getAccount();
        SheetFixture.signIn("jobscfamily");
        UserSheetDb book = SheetFixture.newBook();

        // fragment_type is passed as the raw number 3 here, not as a named constant.
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class,
                new Intent().putExtra("fragment_type", 3)).setup().get();
        RecyclerView members = page.findViewById(R.id.rlv_unite_list);
        SheetFixture.runUntil(() -> members.getChildCount() >= 2);   // the owner and the footer
        // The first row must carry the owner's account name.
        assertEquals("jobscfamily", ((TextView) members.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        page.findViewById(R.id.tv_face_to_face).performClick();
        // The start is read from the activity's shadow because the click starts the share screen
        // from that page.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareQRCodeActivity.class.getName(), next.getComponent().getClassName());
        ShareQRCodeActivity share = Robolectric.buildActivity(ShareQRCodeActivity.class, next).setup().get();
        View code = share.findViewById(R.id.iv_qrcode);
        // The code image is set as the view's background once it has been made, so the loop waits
        // for a BitmapDrawable before reading any pixels.
        SheetFixture.runUntil(() -> code.getBackground() instanceof BitmapDrawable);

        Bitmap bitmap = ((BitmapDrawable) code.getBackground()).getBitmap();
        // getPixels fills ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource takes; NATIVE graphics mode makes these pixels the drawn ones.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // decode throws when no code is found, so an unreadable image fails the test here rather
        // than at the next assertion.
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text is JSON whose user_sheet_id string must equal the new book's id.
        assertEquals(String.valueOf(book.getId()), new JSONObject(text).getString("user_sheet_id"));

        // by account: an unknown one is refused, an existing one is sent the invite
        share.findViewById(R.id.share_title_text).performClick();
        invite(share, "nobody@example.com");
        assertEquals("账号不存在", SheetFixture.toast());
        // A refused account leaves the share screen open, so the second invite reuses the same
        // screen.
        assertFalse(share.isFinishing());
        invite(share, member);
        assertEquals("邀请已发送", SheetFixture.toast());

        // the invited account signs in; on its main screen the invite push offers the book, and accepting joins it
        UserInfoUtil.getInstance().setUserData(null, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        ((AutoCompleteEditText) login.findViewById(R.id.et_account)).getEditText().setText(member);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.tv_login).performClick();
        // Login completes asynchronously; a started activity is the sign that it succeeded, and
        // peek leaves that intent in place.
        SheetFixture.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainScreen.open();
        // The push is delivered by calling the service's message callback directly, with a payload
        // TestServer builds for the member's account.
        Robolectric.buildService(GetuiIntentService.class).create().get().onReceiveMessageData(RuntimeEnvironment.getApplication(),
                new GTTransmitMessage("task-1", "msg-1", TestServer.get().invitePush(member).getBytes(StandardCharsets.UTF_8)));
        Dialog offer = ShadowDialog.getLatestDialog();
        // Exactly one view in the offer dialog must show the inviter's name followed by the book's
        // name.
        assertEquals(1, Book.texts(offer.getWindow().getDecorView(), "jobscfamily邀请你加入联手账本日常账本").size());
        ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Joining is asynchronous, so this waits until the presenter's current sheet id is the
        // book's id.
        MainScreen.runUntil(() -> PresenterController.getInstance().getSheetId() == book.getId());
        assertTrue(UserSheetService.getInstance().listVisibleSheetsOrdered(UserInfoUtil.getInstance().getUid())
                .stream().anyMatch(s -> s.getId() == book.getId()));
    }

    /**
     * Records the toast count before the click so that runUntil waits for at least one new toast,
     * not one left from an earlier step.
     */
    private static void invite(ShareQRCodeActivity share, String account) {
        int toasts = ShadowToast.shownToastCount();
        ((EditText) share.findViewById(R.id.et_account)).setText(account);
        share.findViewById(R.id.tv_share).performClick();
        SheetFixture.runUntil(() -> ShadowToast.shownToastCount() > toasts);
    }
}
