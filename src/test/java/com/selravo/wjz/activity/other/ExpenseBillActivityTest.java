package com.selravo.wjz.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.budget.entity.UserBillEntity;
import com.selravo.wjz.budget.vm.BillItemVM;
import com.selravo.wjz.databinding.ViewRvItemCardBillStreamItemBindingImpl;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.newbillpage.view.NewBillPageMVPActivity;
import com.selravo.wjz.ui.view.DatePageView;
import com.selravo.wjz.ui.view.HorizontallyBarLayout;
import com.selravo.wjz.ui.view.SlidingDatePagerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** J36: reimbursement statistics total the month's reimbursable bills, still to reimburse and reimbursed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp") // a phone's height: the list below the bars shows its rows
public class ExpenseBillActivityTest {
    @Test
    public void totalsToReimburseAndReimbursed() {
        TestServer.get(); // before the first request
        SheetFixture.signIn("jobsd-reimburse");
        UserSheetDb sheet = Book.open(1, "日常账本");
        long now = System.currentTimeMillis();
        reimbursable(Book.bill(sheet, Book.FOOD, 150, 0, "出差餐费", now));
        UserBillDb taxi = reimbursable(Book.bill(sheet, Book.FOOD, 60, 0, "打车", now));
        Book.bill(sheet, Book.FOOD, 30, 0, "自己的午饭", now);

        // the taxi is marked reimbursed as a person does: a long press on its row in the bill list
        ActivityController<NewBillPageMVPActivity> list = Robolectric.buildActivity(NewBillPageMVPActivity.class).setup();
        try {
            Book.await(() -> !Book.texts(list.get(), "打车").isEmpty());
            View row = Book.texts(list.get(), "打车").get(0);
            while (!row.isLongClickable()) row = (View) row.getParent();
            row.performLongClick();
            SheetFixture.idleFor(500);
            Book.tap(Book.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已报销").get(0));
            SheetFixture.runUntil(() -> UserBillService.getInstance().listBySheet(sheet.getId()).stream()
                    .anyMatch(b -> b.getId() == taxi.getId() && b.getBaoxiao_had() == 1));
        } finally {
            list.pause().stop().destroy();
        }

        ActivityController<ExpenseBillActivity> controller = Robolectric.buildActivity(ExpenseBillActivity.class);
        try {
            controller.setup();
            HorizontallyBarLayout toReimburse = controller.get().findViewById(R.id.gbl_allow);
            HorizontallyBarLayout reimbursed = controller.get().findViewById(R.id.gbl_hat);
            Book.await(() -> "150".equals(toReimburse.getValue()));
            assertEquals("60", reimbursed.getValue());
            // the to-reimburse list shows the bill
            Book.await(() -> !Book.texts(controller.get(), "出差餐费").isEmpty());
        } finally {
            // the bill list's load-more spinner runs until its screen is gone
            controller.pause().stop().destroy();
        }
    }

    /** The date panel opens with the shown period's title (按月) marked in the theme color. */
    @Test
    public void datePanelMarksTheShownPeriod() {
        TestServer.get();
        SheetFixture.signIn("jobsd-reimburse-period");
        Book.open(1, "日常账本");
        ActivityController<ExpenseBillActivity> controller = Robolectric.buildActivity(ExpenseBillActivity.class);
        try {
            controller.setup();
            ExpenseBillActivity activity = controller.get();
            Book.tap(activity.findViewById(R.id.ll_expense_date));
            SheetFixture.idleFor(500);
            int selected = ((SlidingDatePagerView) activity.findViewById(R.id.sdpv_expense_date)).getmSelectColor();
            assertEquals(selected, Book.texts(activity, "按月").get(0).getCurrentTextColor());
            assertNotEquals(selected, Book.texts(activity, "按年").get(0).getCurrentTextColor());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** A date page given another kind builds its pages anew: by year it names no year over them. */
    @Test
    public void datePageTakesAnotherKind() {
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DatePageView page = new DatePageView(screen);
        screen.setContentView(page);
        long end = System.currentTimeMillis(), start = end - 366L * 24 * 3600 * 1000;   // last year and this one
        page.setDateRange("bymonth", start, end, 12);
        SheetFixture.idleFor(100);
        assertNotEquals(0, page.getPageYear());   // the month page's year
        page.setDateRange("byyear", start, end, 12);
        assertEquals(0, page.getPageYear());
    }

    /** A time set on a year not built yet, then paged to: this year's month chosen at the start is no longer marked. */
    @Test
    public void datePageKeepsOneChosenMonth() {
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DatePageView page = new DatePageView(screen);
        screen.setContentView(page);
        page.setDateRange("bymonth", yearsAgo(4), System.currentTimeMillis(), 12);   // four pages, this month chosen
        SheetFixture.idleFor(100);
        page.setSelTime(yearsAgo(3), true);   // a month on the first page
        page.setCurrentItem(0);
        SheetFixture.idleFor(100);
        page.setCurrentItem(3);   // back to this year
        SheetFixture.idleFor(100);
        assertEquals(Collections.emptyList(), chosen(page, 3));
    }

    /** A month set on last year's page, then the selection reset: no month of that page stays marked. */
    @Test
    public void datePageResetUnmarksTheSetMonth() {
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DatePageView page = new DatePageView(screen);
        screen.setContentView(page);
        page.setDateRange("bymonth", yearsAgo(2), System.currentTimeMillis(), 12);   // last year and this one
        SheetFixture.idleFor(100);
        page.setSelTime(yearsAgo(1), true);   // a month last year
        SheetFixture.idleFor(100);
        assertEquals(1, chosen(page, 0).size());
        page.resetSelection();
        SheetFixture.idleFor(100);
        assertEquals(Collections.emptyList(), chosen(page, 0));
    }

    private static long yearsAgo(int years) {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.YEAR, -years);
        return now.getTimeInMillis();
    }

    /** The marked months on the shown grid of the page at this position. */
    private static List<String> chosen(DatePageView page, int position) {
        List<String> out = new ArrayList<>();
        ViewGroup grid = (ViewGroup) page.findViewWithTag(position);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView month = grid.getChildAt(i).findViewById(R.id.tv_text);
            if (month.isSelected()) out.add(month.getText().toString());
        }
        return out;
    }

    /** A home bill row tags a reimbursable bill by its stored state: 1 reimbursed, 0 still to reimburse. */
    @Test
    public void billRowTagFollowsTheStoredState() {
        TestServer.get();
        SheetFixture.signIn("jobsd-reimburse-tag");
        Context context = RuntimeEnvironment.getApplication();
        for (int had = 0; had <= 1; had++) {
            UserBillEntity bill = new UserBillEntity();
            bill.setBaoxiao_allow(1);
            bill.setBaoxiao_had(had);
            BillItemVM item = new BillItemVM();
            item.bindBill(bill);
            ViewDataBinding row = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.view_rv_item_card_bill_stream_item, null, false);
            ((ViewRvItemCardBillStreamItemBindingImpl) row).setItem(item);
            row.executePendingBindings();
            TextView tag = row.getRoot().findViewById(R.id.baoxiao_text);
            assertEquals(View.VISIBLE, tag.getVisibility());
            assertEquals(context.getString(had == 1 ? R.string.feat_baoxiao_done : R.string.feat_baoxiao_pending),
                    tag.getText().toString());
        }
    }

    private static UserBillDb reimbursable(UserBillDb bill) {
        bill.setBaoxiao_allow(1);
        UserBillService.getInstance().saveBill(bill);
        return bill;
    }
}
