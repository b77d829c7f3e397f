/*
 * Checks e-mail sign-in on the login screen. Before each test a user is signed in to obtain an
 * account, the user data is cleared, and the login screen opens with its agree box checked; after
 * each test the screen is destroyed. submit fills the account and password and taps the login
 * button. The tests expect the main screen for the right password, an error toast and no login for
 * a wrong one, and nothing sent for an empty account.
 */
package com.selravo.wjz.activity.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.AutoCompleteEditText;
import com.selravo.wjz.utils.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** J06: an e-mail account and its password against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Kept so that close can destroy the screen after each test.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;
    private String account;

    @Before
    public void openLogin() {
        // AsyncTasks run at once on the calling thread, so their work happens on the test thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SheetFixture.signIn("jobsa");
        account = UserInfoUtil.getInstance().getUser().getAccount();
        // Clearing the user after signIn leaves the login screen signed out, while the account
        // name is kept for submit.
        UserInfoUtil.getInstance().setUserData(null, false);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
        SheetFixture.runUntil(() -> true);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
    }

    @After
    public void close() {
        controller.destroy();
    }

    private void submit(String name, String password) {
        ((AutoCompleteEditText) login.findViewById(R.id.et_account)).getEditText().setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void rightPasswordOpensTheMainScreen() {
        submit(account, "secret1");
        TextView button = login.findViewById(R.id.tv_login);
        assertTrue(button.isEnabled());
        assertNotEquals(TintHelper.getThemeColor(), button.getCurrentTextColor());   // 登录 reads on the theme-red button
        // peek leaves the start queued, so the next line can still take it and check it.
        SheetFixture.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainViewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(account, UserInfoUtil.getInstance().getUser().getAccount());
    }

    @Test
    public void wrongPasswordShowsTheServerError() {
        submit(account, "secret2");
        // The failure is known once the loading indicator is hidden.
        SheetFixture.runUntil(() -> !login.isLoadingShow());
        assertEquals("密码错误", SheetFixture.toast());
        assertFalse(UserInfoUtil.getInstance().ifLogin());
    }

    @Test
    public void emptyAccountIsNotSent() {
        submit("", "secret1");
        // An empty account leaves the button disabled, so the click neither shows loading nor
        // starts a screen.
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        assertFalse(login.isLoadingShow());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserInfoUtil.getInstance().ifLogin());
    }
}
