package com.selravo.wjz.mvp.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.common.task.SheetTemplateRoute;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** J33: the lend form of a 借贷账本 book is not saved without a borrower; it asks for one, and turns into a borrowing by its 借入 choice. */
@RunWith(RobolectricTestRunner.class)
public class BorrowBillPresenterTest {
    @Test
    public void theLendFormAsksForABorrower() {
        BillDetailsActivity form = openLoanForm();
        ((TextView) form.findViewById(R.id.et_text)).setText("500");
        form.findViewById(R.id.header_action_text).performClick();
        assertEquals(form.getString(R.string.please_input_borrower), SheetFixture.toast());
    }

    /** The kind row opens 借出 / 借入 below it; tapping 借入 makes the form a borrowing. */
    @Test
    public void theKindPanelTurnsTheFormIntoABorrowing() {
        BillDetailsActivity form = openLoanForm();
        TextView kind = form.findViewById(R.id.category_text);
        assertEquals("借出", kind.getText().toString());
        Book.tap(kind);
        // the kinds load off the main thread, then the panel opens over 300 ms of frames
        SheetFixture.runUntil(() -> {
            SheetFixture.idleFor(50);
            return !Book.texts(form, "借入").isEmpty();
        });
        Book.tap(Book.texts(form, "借入").get(0));
        SheetFixture.idleFor(100);
        assertEquals("借入", kind.getText().toString());
    }

    private static BillDetailsActivity openLoanForm() {
        ShadowChoreographer.setPaused(true);   // the form keeps asking for frames: they come on Robolectric's clock only
        SheetFixture.baseData();
        long before = PresenterController.getInstance().getSheetId();
        IntentHelper.startTask(RuntimeEnvironment.getApplication(), new SheetTemplateRoute(SheetTempleteService.getInstance().findById(6)));
        SheetFixture.runUntil(() -> PresenterController.getInstance().getSheetId() != before && !PresenterController.getInstance().isSyncing());
        // as the borrow page's "添加借贷" opens the form
        VUserBill bill = new VUserBill();
        bill.user_sheet_id.set(PresenterController.getInstance().getSheetId());
        BillDetailsActivity form = Robolectric.buildActivity(BillDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillDetailsActivity.class)
                .putExtra("bill_operate_type", -4).putExtra("presenter_type", 0).putExtra("RespText2Bill", bill)).setup().get();
        SheetFixture.idleFor(1000);
        return form;
    }
}
