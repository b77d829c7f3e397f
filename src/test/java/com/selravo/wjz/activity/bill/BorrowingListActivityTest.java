package com.selravo.wjz.activity.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.common.task.SheetTemplateRoute;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.MyKeyboardView;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.IntentHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** J33: a loan recorded by finger on the loan form becomes a borrow/lend record that lists its bill and can be ended. */
@RunWith(RobolectricTestRunner.class)
public class BorrowingListActivityTest {

    /** The end-loan guide bubble bounces until tapped: frames come on Robolectric's clock only, so idling ends. */
    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void aLoanIsListedAndEnded() {
        // a 借贷 book with the borrower 张三, and its loan form as the loan page's 添加借贷 opens it
        SheetFixture.baseData();
        long before = PresenterController.getInstance().getSheetId();
        IntentHelper.startTask(RuntimeEnvironment.getApplication(), new SheetTemplateRoute(SheetTempleteService.getInstance().findById(6)));
        SheetFixture.runUntil(() -> PresenterController.getInstance().getSheetId() != before && !PresenterController.getInstance().isSyncing());
        UserMemberService.getInstance().saveMember(UserMemberDb.createMember("张三", PresenterController.getInstance().getSheetId()));
        VUserBill bill = new VUserBill();
        bill.user_sheet_id.set(PresenterController.getInstance().getSheetId());
        bill.transformTime(DateHelper.getCurrentTimeMillis(true));
        BillHelper.convertBillCurrency(bill);
        BillDetailsActivity form = Robolectric.buildActivity(BillDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillDetailsActivity.class)
                .putExtra("bill_operate_type", -4).putExtra("presenter_type", 0).putExtra("RespText2Bill", bill)).setup().get();
        SheetFixture.idleFor(1000);

        // 500 on the number pad, then the borrower row (the pad still open), 张三, and a finger on 保存 at the foot
        BillDetailsActivityTest.tapAmount(form);
        MyKeyboardView keys = form.findViewById(R.id.kv_num);
        BillDetailsActivityTest.press(keys, "5");
        BillDetailsActivityTest.press(keys, "0");
        BillDetailsActivityTest.press(keys, "0");
        BillDetailsActivityTest.finger(form, form.findViewById(R.id.member_layout));
        SheetFixture.runUntil(() -> {
            SheetFixture.idleFor(50);
            return ShadowDialog.getLatestDialog() != null && !Book.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "张三").isEmpty();
        });
        Book.tap(Book.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "张三").get(0));
        ((EditText) form.findViewById(R.id.et_remark)).setText("张三借款");
        BillDetailsActivityTest.finger(form, form.findViewById(R.id.header_action_text));
        assertTrue(form.isFinishing());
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
