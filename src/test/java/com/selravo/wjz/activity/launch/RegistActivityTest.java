/*
 * Registers a new phone account end to end. The form is filled, and the verification code is read
 * back from TestServer once it is recorded for the number. Submit is then tapped first without and
 * then with the agreement box checked. Success is judged by the started main screen and the
 * account UserInfoUtil holds afterwards.
 */
package com.selravo.wjz.activity.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.utils.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** J08: a phone number, the code the server stand-in sent to it and a password make an account. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    @Test
    public void phoneRegistrationWithTheSentCode() {
        // AsyncTask work runs at once on the calling thread, so requests started by taps finish
        // while runUntil polls rather than on a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestServer.get();
        UserInfoUtil.getInstance().setUserData(null, false);
        // The remainder is padded to eight digits after the prefix, giving an eleven-digit number
        // that differs between runs: a nanoTime ending in 00012345 gives 13900012345.
        String phone = String.format("139%08d", System.nanoTime() % 100_000_000L);
        ActivityController<RegistActivity> controller = Robolectric.buildActivity(RegistActivity.class).setup();
        RegistActivity regist = controller.get();
        SheetFixture.runUntil(() -> true);
        View submit = regist.findViewById(R.id.tv_regist);
        // The background's current state drawable is kept before any input. The identity check
        // below can then show that the state changed once the fields are filled.
        Drawable faded = submit.getBackground().getCurrent();

        type(regist, R.id.et_regist_phone_account, phone);
        View getCode = regist.findViewById(R.id.btn_get_verification_code);
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        SheetFixture.runUntil(() -> TestServer.get().verificationCode(phone) != null);
        type(regist, R.id.et_regist_phone_verification_code, TestServer.get().verificationCode(phone));
        type(regist, R.id.et_regist_phone_password, "secret1");
        assertTrue(submit.isEnabled());
        // 注册 leaves its faded (disabled) look once the form is filled
        assertNotSame(faded, submit.getBackground().getCurrent());

        submit.performClick();
        assertEquals(regist.getString(R.string.agree_no_permission_tips), SheetFixture.toast());
        // With the agreement box unchecked, the tap only raises the toast, and the queue of
        // started activities stays empty.
        assertNull(shadowOf(regist).getNextStartedActivity());
        ((CheckBox) regist.findViewById(R.id.cb_agree)).setChecked(true);
        submit.performClick();
        // peek waits without taking the intent, so getNextStartedActivity on the next line can
        // still read it.
        SheetFixture.runUntil(() -> shadowOf(regist).peekNextStartedActivity() != null);
        assertEquals(MainViewActivity.class.getName(), shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, UserInfoUtil.getInstance().getUser().getAccount());
        controller.destroy();
    }

    private static void type(RegistActivity regist, int id, String text) {
        ((EditText) regist.findViewById(id)).setText(text);
    }
}
