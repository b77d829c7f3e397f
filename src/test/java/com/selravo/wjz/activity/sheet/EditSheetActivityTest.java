/*
 * Drives EditSheetActivity under Robolectric against a signed-in account and a new book, and
 * checks results in the database through UserSheetService rather than on screen. Each test signs
 * in, opens the settings screen with the book in the "user_sheet" extra, and uses
 * SheetFixture.runUntil to let the main looper and started services finish. The currency change
 * passes into a second activity, built from the intent the settings screen started. Its check
 * passes only once the stored currency changes.
 */
package com.selravo.wjz.activity.sheet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.bill.ChooseCurrencyActivity;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.UserSheetDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J28: the book's settings rename it, change its currency through the server, and open its categories and themes. */
@RunWith(RobolectricTestRunner.class)
public class EditSheetActivityTest {
    @Test
    public void renamesAndChangesCurrency() {
        // signIn appends System.nanoTime() to this name, so repeated runs register distinct
        // accounts.
        SheetFixture.signIn("jobscsettings");
        UserSheetDb book = SheetFixture.newBook();
        EditSheetActivity settings = Robolectric.buildActivity(EditSheetActivity.class,
                new Intent().putExtra("user_sheet", book)).setup().get();
        // A condition that is always true gives exactly one pass: the main looper idles and any
        // queued services run once, so work queued during setup finishes before the views are
        // touched.
        SheetFixture.runUntil(() -> true);

        ((EditText) settings.findViewById(R.id.et_sheet_name)).setText("家庭开支");
        // There is no runUntil between the text change and this read, so the rename must be stored
        // synchronously by the text change itself.
        assertEquals("家庭开支", UserSheetService.getInstance().getSheet(book.getId()).getName());

        settings.findViewById(R.id.setting_layout).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // activity started by the click just before it.
        assertEquals(UserCatelogManagerActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.net_error_layout).performClick();
        assertEquals(ThemeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.sheet_name_layout).performClick();
        Intent choose = shadowOf(settings).getNextStartedActivity();
        // The chooser is built from the exact intent the settings screen started, so every extra
        // the screen put there reaches ChooseCurrencyActivity.
        ChooseCurrencyActivity currencies = Robolectric.buildActivity(ChooseCurrencyActivity.class, choose).setup().get();
        RecyclerView list = currencies.findViewById(R.id.rlv_datalist);
        // The list fills asynchronously and row() sees only attached children, so the test waits
        // until a USD row exists before tapping it.
        SheetFixture.runUntil(() -> row(list, "USD") != null);
        row(list, "USD").performClick();
        // The pick has to go through the server before it is stored; if the currency never becomes
        // USD, runUntil throws after 30 seconds.
        SheetFixture.runUntil(() -> "USD".equals(UserSheetService.getInstance().getSheet(book.getId()).getCurrency()));
    }

    /** A rename of a book the server already holds (sync status 9) marks it for upload (1). */
    @Test
    public void renamingASyncedBookMarksItForUpload() {
        SheetFixture.signIn("jobscsettings-sync");
        UserSheetDb book = Book.open(1, "日常账本");
        // The status is stored before the screen opens, so the status read back below can only
        // come from the rename.
        book.setSyncstatus(9);
        UserSheetService.getInstance().updateIfExists(book);
        EditSheetActivity settings = Robolectric.buildActivity(EditSheetActivity.class,
                new Intent().putExtra("user_sheet", book)).setup().get();
        SheetFixture.runUntil(() -> true);

        ((EditText) settings.findViewById(R.id.et_sheet_name)).setText("旅行账本");
        UserSheetDb stored = UserSheetService.getInstance().getSheet(book.getId());
        assertEquals("旅行账本", stored.getName());
        assertEquals(1, stored.getSyncstatus());
    }

    /**
     * Scans only the rows currently attached to the list and matches by prefix, so code "USD"
     * matches a label such as "USD ..." but a row scrolled out of view is missed; returns null
     * when nothing matches.
     */
    private static android.view.View row(RecyclerView list, String code) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && name.getText().toString().startsWith(code)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
