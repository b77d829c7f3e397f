/*
 * Signs in, makes a book with one bill, and deletes it through UserSheetActivity's long-press
 * menu, passing through the backup e-mail dialog. The address is entered and the backup sent. The
 * test finishes when TestServer holds mail for that address and UserSheetService no longer returns
 * the book. The mail must contain the bill's remark.
 */
package com.selravo.wjz.activity.sheet;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.mvp.PresenterController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** J25: deleting a book that holds bills backs it up by e-mail first (BackupsDialogPresenter), then deletes it. */
@RunWith(RobolectricTestRunner.class)
public class UserSheetBackupTest {
    @Test
    public void bookWithBillsIsBackedUpBeforeDeleting() {
        SheetFixture.signIn("p16b-backup");
        UserSheetDb book = SheetFixture.newBook();
        SheetFixture.bill(book, 25, 1, "早餐");
        UserSheetActivity screen = Robolectric.buildActivity(UserSheetActivity.class, new Intent()).setup().get();
        RecyclerView list = screen.findViewById(R.id.sheet_rv);
        // A manual sync runs first, and the wait covers both the book's tile appearing and the
        // sync ending.
        screen.findViewById(R.id.sync_iv).performClick();
        SheetFixture.runUntil(() -> !Book.texts(list, book.getName()).isEmpty() && !PresenterController.getInstance().isSyncing());

        android.view.View tile = Book.texts(list, book.getName()).get(0);
        while (!tile.isLongClickable()) tile = (android.view.View) tile.getParent();
        tile.performLongClick();
        // Advances the clock 500 ms so the long-press menu dialog is showing before it is
        // searched.
        SheetFixture.idleFor(500);
        // Taps the first view in the menu dialog whose text is "删除".
        Book.tap(Book.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").get(0));
        SheetFixture.idleFor(500);
        // After the delete entry the latest dialog is the backup dialog, which holds the e-mail
        // field.
        Dialog backup = ShadowDialog.getLatestDialog();
        ((EditText) backup.findViewById(R.id.et_email)).setText("p16b-backup@example.com");
        backup.findViewById(R.id.tv_backup_immediately).performClick();
        // Waiting on both conditions checks that the backup is sent and the book is deleted.
        SheetFixture.runUntil(() -> TestServer.get().lastMail("p16b-backup@example.com") != null
                && UserSheetService.getInstance().getSheet(book.getId()) == null);
        // The bill's remark in the mail shows that the backup carried the book's bills.
        assertTrue(TestServer.get().lastMail("p16b-backup@example.com").contains("早餐"));
    }
}
