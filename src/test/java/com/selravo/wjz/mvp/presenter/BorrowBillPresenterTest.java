package com.selravo.wjz.mvp.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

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

/** J33: the lend form of a 借贷账本 book is not saved without a borrower; it asks for one. */
@RunWith(RobolectricTestRunner.class)
public class BorrowBillPresenterTest {
    @Test
    public void theLendFormAsksForABorrower() {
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
        ((TextView) form.findViewById(R.id.et_text)).setText("500");
        form.findViewById(R.id.header_action_text).performClick();
        assertEquals(form.getString(R.string.please_input_borrower), SheetFixture.toast());
    }
}
