package com.selravo.wjz.activity.other;

import static org.junit.Assert.assertEquals;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.ui.view.HorizontallyBarLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J36: reimbursement statistics total the month's reimbursable bills, still to reimburse and reimbursed. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseBillActivityTest {
    @Test
    public void totalsToReimburseAndReimbursed() {
        TestServer.get(); // before the first request
        SheetFixture.signIn("jobsd-reimburse");
        UserSheetDb sheet = Book.open(1, "日常账本");
        long now = System.currentTimeMillis();
        reimbursable(Book.bill(sheet, Book.FOOD, 150, 0, "出差餐费", now), false);
        reimbursable(Book.bill(sheet, Book.FOOD, 60, 0, "打车", now), true);
        Book.bill(sheet, Book.FOOD, 30, 0, "自己的午饭", now);

        ActivityController<ExpenseBillActivity> controller = Robolectric.buildActivity(ExpenseBillActivity.class);
        try {
            controller.setup();
            HorizontallyBarLayout toReimburse = controller.get().findViewById(R.id.gbl_allow);
            HorizontallyBarLayout reimbursed = controller.get().findViewById(R.id.gbl_hat);
            Book.await(() -> "150".equals(toReimburse.getValue()));
            assertEquals("60", reimbursed.getValue());
        } finally {
            // the bill list's load-more spinner runs until its screen is gone
            controller.pause().stop().destroy();
        }
    }

    private static void reimbursable(UserBillDb bill, boolean reimbursed) {
        bill.setBaoxiao_allow(1);
        bill.setBaoxiao_had((short) (reimbursed ? 1 : 0));
        UserBillService.getInstance().saveBill(bill);
    }
}
