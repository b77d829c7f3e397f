/*
 * Signs a user in and opens a book, then opens the DDComp user-center URI through UIRouter from a
 * plain host. It checks that the URI resolves to UserCenterIndexActivity, starts that activity and
 * waits until the account name shows.
 */
package com.selravo.usercenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.selravo.wjz.Book;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.sheet.SheetFixture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J42: DDComp://usercenter/usercenterIndex opens the user center, which shows the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterIndexActivityTest {
    @Test
    public void userCenterShowsTheUser() {
        TestServer.get(); // before the first request
        Book.agreed();
        SheetFixture.signIn("jobsd-mine");
        Book.open(1, "日常账本");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertTrue(UIRouter.getInstance().openUri(host, "DDComp://usercenter/usercenterIndex", null));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(UserCenterIndexActivity.class.getName(), started.getComponent().getClassName());

        UserCenterIndexActivity mine = Robolectric.buildActivity(UserCenterIndexActivity.class, started).setup().get();
        // The check waits for the account name to appear instead of reading the screen once after
        // setup.
        Book.await(() -> !Book.texts(mine, "jobsd-mine").isEmpty());
    }
}
