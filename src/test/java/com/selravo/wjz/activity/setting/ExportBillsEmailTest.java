/*
 * Exports a book's bills by email through EditCommonActivity with presenter type 1. An address
 * that is not in email format is refused with a toast. A valid address finishes the screen once
 * sending is done. The test server's last mail to that address must open with a heading counting
 * the two bills and must name both of them.
 */
package com.selravo.wjz.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.greendao.UserSheetDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J25: the bills are synced and mailed to the address given on the export screen (presenter type 1). */
@RunWith(RobolectricTestRunner.class)
public class ExportBillsEmailTest {
    @Test
    public void exportsTheBillsByEmail() {
        SheetFixture.signIn("jobscexport");
        UserSheetDb book = SheetFixture.newBook();
        // Two bills are made so the count in the mail heading is 2.
        SheetFixture.bill(book, 25, 1, "早餐");
        SheetFixture.bill(book, 6000, 101, "工资");

        EditCommonActivity export = Robolectric.buildActivity(EditCommonActivity.class,
                new Intent().putExtra("presenter_type", 1)).setup().get();
        EditCommonActivityTest.enter(export, "jobsc-export");
        assertEquals(export.getString(R.string.please_input_right_format_of_email), SheetFixture.toast());
        EditCommonActivityTest.enter(export, "jobsc-export@example.com");
        // Sync and mailing run asynchronously, so the test waits for the screen to finish rather
        // than asserting at once.
        SheetFixture.runUntil(export::isFinishing);
        String mail = TestServer.get().lastMail("jobsc-export@example.com");
        // The mail is passed as the assert message so a failure prints what was actually sent.
        assertTrue(mail, mail.startsWith("账单导出（2笔）") && mail.contains("早餐") && mail.contains("工资"));
    }
}
