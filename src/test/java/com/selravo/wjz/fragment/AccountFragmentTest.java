/*
 * Tests the bill list fragment inside a trip's page. The first test files a 35 expense and a 200
 * income under one trip, plus a 99 bill outside it. It checks that the list shows only the trip's
 * bills and that the month heads read 35, 200 and 165. A 50 income saved through the save task
 * must then move them to 250 and 215. The second test long-presses one bill row with raw touch
 * events and expects a menu dialog holding 删除 but no new activity. A helper reads a head's text by
 * its key.
 */
package com.selravo.wjz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.common.task.BillSaveTask;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.activity.travel.TravelSheetChildListActivity;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.ui.view.headviewcostincome.LayoutCostIncome;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J13: the bill list (AccountFragment with the default AccountPresenter, here in a trip's page) lists
 * the trip's bills and totals them in the month heads; a bill saved meanwhile joins the totals of its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    @Test
    public void billsShowInListAndMonthTotals() {
        SheetFixture.signIn("acct-home");
        UserSheetDb sheet = Book.open(6, "旅行账本");
        // heads: month expense, month income, balance
        SheetTempleteDb template = SheetTempleteService.getInstance().findById(6);
        // Each comma-separated entry names a head key before the bar; keys 1, 21 and 12 are the
        // ones read back below.
        template.setChild_home_head("1|1,21|1,12|1");
        SheetTempleteService.getInstance().saveAll(Collections.singletonList(template));
        // The same trip id goes on the bills and on the model the page opens with, which is how
        // the page picks out the trip's bills.
        long trip = 4242;
        long now = System.currentTimeMillis();
        for (UserBillDb bill : new UserBillDb[]{Book.bill(sheet, Book.FOOD, 35, 0, "午饭", now),
                Book.bill(sheet, Book.SALARY, 200, 1, "退款", now - 1)}) {
            bill.setUser_sheet_child_id(trip);
            // The trip id is set after Book.bill has returned the bill, so the bill is saved again
            // to store it.
            UserBillService.getInstance().saveBill(bill);
        }
        // This bill gets no trip id, so it must stay out of the trip's list and its totals.
        Book.bill(sheet, Book.FOOD, 99, 0, "家里的菜", now - 2);

        // as the travel page opens one trip
        TravelSheetChildModel child = new TravelSheetChildModel();
        child.setSheet_child_id(trip);
        child.setName("三亚");
        child.setUid(UserInfoUtil.getInstance().getUid());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelSheetChildListActivity.class)
                .putExtra("User_sheet_child_obj", child);
        ActivityController<TravelSheetChildListActivity> controller =
                Robolectric.buildActivity(TravelSheetChildListActivity.class, intent).setup();
        try {
            TravelSheetChildListActivity page = controller.get();
            Book.await(() -> !Book.texts(page, "午饭").isEmpty() && !Book.texts(page, "退款").isEmpty());
            assertTrue(Book.texts(page, "家里的菜").isEmpty());

            LayoutCostIncome heads = ((AccountFragment) page.getSupportFragmentManager()
                    .findFragmentById(R.id.content_fragment_id)).getLayoutCostIncomeView();
            assertEquals("35", head(heads, "1"));
            assertEquals("200", head(heads, "21"));
            // Balance is income minus expense: 200 - 35 = 165.
            assertEquals("165", head(heads, "12"));

            // an income saved meanwhile, as the bill form hands it to the app's save task, joins the heads at once
            UserBillDb gift = SheetFixture.newBill(sheet, 50, Book.SALARY, "红包");
            gift.setDirection((short) 1);
            gift.setUser_sheet_child_id(trip);
            IntentHelper.startTask(RuntimeEnvironment.getApplication(), new BillSaveTask(gift, 0));
            // Waiting for the income head to read 250 (200 + 50) shows the save reached the open
            // page. Expense stays 35 and the balance becomes 250 - 35 = 215.
            SheetFixture.runUntil(() -> "250".equals(head(heads, "21")));
            assertEquals("35", head(heads, "1"));
            assertEquals("215", head(heads, "12"));
        } finally {
            // The page is paused, stopped and destroyed even when an assertion fails, so it does
            // not outlive the test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aLongPressOnABillOpensOnlyItsMenu() {
        SheetFixture.signIn("acct-longpress");
        UserSheetDb sheet = Book.open(6, "旅行账本");
        long trip = 4343;
        UserBillDb lunch = Book.bill(sheet, Book.FOOD, 35, 0, "午饭", System.currentTimeMillis());
        lunch.setUser_sheet_child_id(trip);
        UserBillService.getInstance().saveBill(lunch);
        TravelSheetChildModel child = new TravelSheetChildModel();
        child.setSheet_child_id(trip);
        child.setName("三亚");
        child.setUid(UserInfoUtil.getInstance().getUid());
        ActivityController<TravelSheetChildListActivity> controller = Robolectric.buildActivity(TravelSheetChildListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TravelSheetChildListActivity.class).putExtra("User_sheet_child_obj", child)).setup();
        try {
            TravelSheetChildListActivity page = controller.get();
            Book.await(() -> !Book.texts(page, "午饭").isEmpty());
            View row = Book.texts(page, "午饭").get(0);
            while (!row.isLongClickable()) row = (View) row.getParent();
            // a finger held a second on the row, then lifted
            int[] at = new int[2];
            row.getLocationInWindow(at);
            // The touch lands at the centre of the row in window coordinates, since the events are
            // sent to the root view.
            float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // Holding for 1000 ms runs past the system long-press timeout, so the up event ends a
            // long press, not a tap.
            SheetFixture.idleFor(1000);
            row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            SheetFixture.idleFor(500);
            assertFalse(Book.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").isEmpty());
            // No started activity shows that the long press did not also count as a tap that opens
            // the bill.
            assertNull(shadowOf(page).getNextStartedActivity());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static String head(LayoutCostIncome heads, String key) {
        // Heads are looked up by the keys of the template's head string. Trimming drops any spaces
        // around the number before it is compared.
        TextView text = heads.getMapView().get(key).findViewById(R.id.tv_cost_headerview);
        return text.getText().toString().trim();
    }
}
