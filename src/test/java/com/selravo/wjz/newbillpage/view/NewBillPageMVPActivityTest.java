/*
 * Drives the bill flow page under Robolectric in two tests. The first seeds a signed-in daily book
 * with a lunch expense and a salary income, then checks that the header shows the month's expense,
 * income and balance. The second checks how the back key treats the record panel. Each activity is
 * built by its own controller and torn down through pause, stop and destroy.
 */
package com.selravo.wjz.newbillpage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.utils.DateHelper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J16: the bill flow page lists the recorded bills and heads them with the month's expense, income and balance. */
@RunWith(RobolectricTestRunner.class)
public class NewBillPageMVPActivityTest {
    @Test
    public void showsTheRecordedBills() {
        SheetFixture.signIn("acct-flow");
        UserSheetDb sheet = Book.open(1, "日常账本");
        // a daily book has no sub-books: its bill list is the plain one (home_show 0)
        SheetTempleteDb template = SheetTempleteService.getInstance().findById(1);
        template.setHome_show(0);
        SheetTempleteService.getInstance().saveAll(Collections.singletonList(template));
        long now = System.currentTimeMillis();
        Book.bill(sheet, Book.FOOD, 25.5, 0, "午饭", now);
        Book.bill(sheet, Book.SALARY, 8000, 1, "三月工资", now - 1);

        ActivityController<NewBillPageMVPActivity> controller = Robolectric.buildActivity(NewBillPageMVPActivity.class).setup();
        try {
            NewBillPageMVPActivity page = controller.get();
            // The list can fill after setup returns, so this waits until both bill texts are on
            // the page before the header is read.
            Book.await(() -> !Book.texts(page, "午饭").isEmpty() && !Book.texts(page, "三月工资").isEmpty());

            // The "yyyyMM" month key is reformatted to "M", which gives the month number without a
            // leading zero, matching the header's labels.
            String month = DateHelper.reformatTime(DateHelper.getMonthKey(now), "yyyyMM", "M");
            assertEquals(month + "月支出\n25.5", text(page, R.id.title_text));
            assertEquals(month + "月收入\n8,000", text(page, R.id.subtitle_text));
            // The balance is income minus expense: 8000 - 25.5 = 7974.5, shown with a thousands
            // separator as 7,974.5.
            assertEquals("本月结余\n7,974.5", text(page, R.id.amount_text));
        } finally {
            // Teardown sits in finally so the activity is destroyed even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    /** J16: the record panel starts hidden, so one back leaves the page; while the panel is open, back closes it first. */
    @Test
    public void backClosesAnOpenRecordPanelThenLeaves() {
        SheetFixture.signIn("acct-flow-back");
        Book.open(1, "日常账本");
        ActivityController<NewBillPageMVPActivity> first = Robolectric.buildActivity(NewBillPageMVPActivity.class).setup();
        back(first.get());
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        ActivityController<NewBillPageMVPActivity> controller = Robolectric.buildActivity(NewBillPageMVPActivity.class).setup();
        NewBillPageMVPActivity page = controller.get();
        // Clicking iv_textwork opens the record panel, so the first back below only closes it and
        // the second one finishes the page.
        page.findViewById(R.id.iv_textwork).performClick();
        back(page);
        assertFalse(page.isFinishing());
        back(page);
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }

    private static void back(NewBillPageMVPActivity page) {
        // Both halves of the key press are sent because an Android activity acts on back at
        // key-up, after a tracked key-down.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static String text(NewBillPageMVPActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
