/*
 * Resets the password of an account made by SheetFixture.signIn. The user data is set to null so
 * the screen starts signed out, and FindPswdBackActivity receives the account through its
 * login_account extra. The code TestServer records for that account is typed in with a new
 * password. A direct login request afterwards confirms the new password on the server.
 */
package com.selravo.wjz.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.model.api.request.ReqLogin;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.utils.DigestUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** J09: the login screen hands over the e-mail account; the sent code sets a new password. */
@RunWith(RobolectricTestRunner.class)
public class FindPswdBackActivityTest {
    @Test
    public void newPasswordWithTheSentCode() {
        // AsyncTask work runs on the calling thread, so the code request and the reset finish
        // while runUntil polls.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SheetFixture.signIn("jobsa");
        String account = UserInfoUtil.getInstance().getUser().getAccount();
        // The account is read before setUserData(null, false) runs, so it comes from the user
        // signIn just set up.
        UserInfoUtil.getInstance().setUserData(null, false);
        FindPswdBackActivity find = Robolectric.buildActivity(FindPswdBackActivity.class,
                new Intent().putExtra("login_account", account)).setup().get();
        SheetFixture.runUntil(() -> true);
        assertEquals(account, text(find, R.id.et_regist_email_account).getText().toString());

        find.findViewById(R.id.btn_get_email_verification_code).performClick();
        SheetFixture.runUntil(() -> TestServer.get().verificationCode(account) != null);
        text(find, R.id.et_regist_email_verification_code).setText(TestServer.get().verificationCode(account));
        text(find, R.id.et_regist_email_password).setText("secret9");
        assertTrue(find.findViewById(R.id.tv_sure).isEnabled());
        find.findViewById(R.id.tv_sure).performClick();
        // The screen finishing is taken as the sign the reset went through; the password itself is
        // checked below.
        SheetFixture.runUntil(find::isFinishing);

        ReqLogin req = UserInfoUtil.getInstance().buildLoginRequest();
        req.setAccount(account);
        // passwd carries the MD5 digest of the new password, not the plain text.
        req.setPasswd(DigestUtil.md5("secret9"));
        AtomicReference<RespTBase<?>> answer = new AtomicReference<>();
        ApiInterfaceMethods.login(req, new ApiCallback<RespTBase<?>>() {
            @Override
            public void finish(RespTBase<?> resp) {
                answer.set(resp);
            }
        }, 0);
        SheetFixture.runUntil(() -> answer.get() != null);
        assertEquals("0000", answer.get().getStatus());
    }

    private static EditText text(FindPswdBackActivity find, int id) {
        return find.findViewById(id);
    }
}
