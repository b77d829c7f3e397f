/*
 * Creates a guest book with one bill before signing in, then a book for the new account, and runs
 * MergeUserSheetActivity's merge. The test checks that the guest's book and its bill now carry the
 * account's uid. AsyncTasks run inline on the calling thread, and the activity finishing marks the
 * end of the merge.
 */
package com.selravo.wjz.activity.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.utils.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** J10: after login, a guest's book and bills become the account's when the user merges them. */
@RunWith(RobolectricTestRunner.class)
public class MergeUserSheetActivityTest {
    @Test
    public void guestBookMovesToTheAccount() {
        // Paused AsyncTasks run their work directly on the thread that executes them, so the merge
        // finishes within runUntil's passes.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestServer.get();
        // User data is set to null first, so the guest book and bill are created before any
        // account is signed in.
        UserInfoUtil.getInstance().setUserData(null, false);
        UserSheetDb guest = Book.open(1, "游客账本");
        Book.bill(guest, Book.FOOD, 18, 0, "早饭", System.currentTimeMillis());
        SheetFixture.signIn("jobsa");
        Book.open(1, "日常账本");
        long uid = UserInfoUtil.getInstance().getUid();

        MergeUserSheetActivity merge = Robolectric.buildActivity(MergeUserSheetActivity.class).setup().get();
        // The screen has loaded once it shows the loc_data text; only then is the merge tapped.
        SheetFixture.runUntil(() -> !Book.texts(merge, merge.getString(R.string.loc_data)).isEmpty());
        merge.findViewById(R.id.tv_merge).performClick();
        SheetFixture.runUntil(merge::isFinishing);

        assertEquals(0, UserSheetService.getInstance().countVisibleSheets(0));
        // The count is the account's own book plus the moved guest book, 1 + 1 = 2.
        assertEquals(2, UserSheetService.getInstance().countVisibleSheets(uid));
        assertEquals(uid, (long) UserSheetService.getInstance().getSheet(guest.getId()).getUid());
        assertFalse(UserBillService.getInstance().listBySheet(guest.getId()).isEmpty());
        // The bill's uid has to change too, not just the book's.
        assertEquals(uid, (long) UserBillService.getInstance().listBySheet(guest.getId()).get(0).getUid());
    }
}
