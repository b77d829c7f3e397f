package com.selravo.wjz.activity.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.common.task.BillSaveTask;
import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.utils.IntentHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** J33: a loan recorded to a member becomes a borrow/lend record that lists its bill and can be ended. */
@RunWith(RobolectricTestRunner.class)
public class BorrowingListActivityTest {

    /** The end-loan guide bubble bounces until tapped: frames come on Robolectric's clock only, so idling ends. */
    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void aLoanIsListedAndEnded() {
        UserSheetDb book = SheetFixture.newBook();
        UserMemberDb zhang = UserMemberDb.createMember("张三", book.getId());
        UserMemberService.getInstance().saveMember(zhang);
        UserBillDb loan = SheetFixture.newBill(book, 500, 8, "张三借款");
        loan.setUser_member_id(zhang.getId());
        IntentHelper.startTask(RuntimeEnvironment.getApplication(), new BillSaveTask(loan, -4));   // as the lend form saves it
        SheetFixture.runUntil(() -> !UserSheetChildService.getInstance().groupByDate().isEmpty());

        List<BorrowingBillClass> records = UserSheetChildService.getInstance().groupByDate().values().iterator().next();
        BorrowingBillClass record = records.get(0);
        assertEquals("张三", record.getMemberName());
        BorrowingListActivity screen = Robolectric.buildActivity(BorrowingListActivity.class,
                new Intent().putExtra("User_sheet_child_borrowing", record)).setup().get();
        SheetFixture.idleFor(500);
        assertEquals(String.format(screen.getString(R.string.format_borrow_to), "张三"),
                screen.getNavigationBar().getToolBar().getTitle().toString());
        assertEquals(1, Book.texts(screen, "张三借款").size());

        SheetFixture.tapMenu(screen, R.id.action_borrowing_modify);
        SheetFixture.confirmDialog();
        SheetFixture.idleFor(100);   // the tap's message waits behind the next frame
        assertTrue(screen.isFinishing());
        assertEquals(1, UserSheetChildService.getInstance().getChild(record.getId()).getFinished());
    }
}
