/*
 * Two Robolectric checks on authorization. AuthActivity, given auth data, shows an error toast and
 * finishes with RESULT_CANCELED. AuthDialog runs its cancel callback after two clicks on its
 * cancel button, while its host stays open.
 */
package com.lanrovan.android.auth.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanrovan.android.auth.R;
import com.lanrovan.android.auth.model.AuthAgreement;
import com.lanrovan.android.auth.model.AuthData;
import com.lanrovan.android.auth.view.AuthDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J63: the authorization screen asks for the agreement; with no authorization server it says so and answers "not authorized". */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Test
    public void withoutServerTheScreenClosesUnauthorized() {
        // The auth data travels as a JSON string extra under AuthActivity.KEY_AUTH_DATA.
        Intent intent = new Intent().putExtra(AuthActivity.KEY_AUTH_DATA, "{\"userId\":\"u1\",\"authType\":\"bill\"}");
        AuthActivity screen = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        // Runs the main looper's pending work so the toast and the finish happen before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("数据异常, 请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void refusingTwiceInTheAuthDialogTellsTheCaller() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the callback.
        boolean[] cancelled = {false};
        AuthDialog dialog = new AuthDialog();
        dialog.setData(new AuthData(), new AuthAgreement(), null, () -> cancelled[0] = true);
        dialog.show(host.getFragmentManager(), "auth");
        // Runs the show transaction now, so getDialog() and its views exist for the clicks.
        host.getFragmentManager().executePendingTransactions();
        // The callback is checked only after the second click.
        dialog.getDialog().findViewById(R.id.auth_cancel).performClick();
        dialog.getDialog().findViewById(R.id.auth_cancel).performClick();
        assertTrue(cancelled[0]);
        // The refusal reaches the caller without finishing the host activity.
        assertFalse(host.isFinishing());
    }
}
