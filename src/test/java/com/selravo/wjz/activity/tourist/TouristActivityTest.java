/*
 * Drives the tourist demo screen under Robolectric. It starts the screen with null user data and
 * checks that the tourist-mode flag is stored. It then taps a book title and follows the started
 * intent into the registration screen, where the look-around link is hidden and the
 * already-registered link is shown.
 */
package com.selravo.wjz.activity.tourist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.launch.RegistActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J04: the tourist's demo screen; what the tourist taps leads to registration. */
@RunWith(RobolectricTestRunner.class)
public class TouristActivityTest {
    @Test
    public void aTapLeadsToRegistration() {
        // The screen is started with null user data, the state a tourist starts from.
        UserInfoUtil.getInstance().setUserData(null, false);
        TouristActivity tourist = Robolectric.buildActivity(TouristActivity.class).setup().get();
        SheetFixture.runUntil(() -> true);
        assertTrue(new SharedPrefsHelper(tourist).get("IS_TOURIST_MODE", false));

        Book.tap(tourist, "日常账本");
        Intent next = shadowOf(tourist).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());
        // The registration screen is built from the very intent the tourist screen started, so
        // that intent's extras decide which of its links show.
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, next).setup().get();
        assertEquals(View.GONE, regist.findViewById(R.id.tv_look).getVisibility());
        assertEquals(View.VISIBLE, regist.findViewById(R.id.tv_aleady_regist).getVisibility());
    }
}
