package com.lanrovan.android.auth.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
        Intent intent = new Intent().putExtra(AuthActivity.KEY_AUTH_DATA, "{\"userId\":\"u1\",\"authType\":\"bill\"}");
        AuthActivity screen = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("数据异常, 请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
