package com.selravo.wjz.activity.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.Book;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.common.task.SheetTemplateRoute;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.newbillpage.view.NewBillPageMVPActivity;
import com.selravo.wjz.utils.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** J31: a trip whose card lists its spending per category opens its own page from the travel page. */
@RunWith(RobolectricTestRunner.class)
public class TravelSheetChildListActivityTest {
    @Test
    public void anOwnTripWithABillOpensItsPage() {
        ShadowChoreographer.setPaused(true);   // the page's guide bubble animates until tapped
        SheetFixture.signIn("tripbill");
        long before = PresenterController.getInstance().getSheetId();
        IntentHelper.startTask(RuntimeEnvironment.getApplication(), new SheetTemplateRoute(SheetTempleteService.getInstance().findById(3)));
        SheetFixture.runUntil(() -> PresenterController.getInstance().getSheetId() != before && !PresenterController.getInstance().isSyncing());
        UserSheetDb book = UserSheetService.getInstance().getSheet(PresenterController.getInstance().getSheetId());
        TravelSheetChildAddActivity add = Robolectric.buildActivity(TravelSheetChildAddActivity.class,
                IntentHelper.buildIntentFromStrings((String) null, null).setClass(RuntimeEnvironment.getApplication(), TravelSheetChildAddActivity.class)).setup().get();
        SheetFixture.idleFor(1000);   // its save button is wired once the window is laid out
        ((EditText) add.findViewById(R.id.edit_travel_sheet_name)).setText("大理");
        add.findViewById(R.id.tv_action).performClick();
        UserSheetChildDb trip = UserSheetChildService.getInstance().listChildrenBySheet(book.getId()).get(0);
        UserBillDb bill = SheetFixture.bill(book, 68, 1, "米线");
        bill.setUser_sheet_child_id(trip.getId());
        UserBillService.getInstance().updateBill(bill);

        NewBillPageMVPActivity page = Robolectric.buildActivity(NewBillPageMVPActivity.class).setup().get();
        Book.await(() -> !Book.texts(page, "大理").isEmpty());
        SheetFixture.idleFor(1000);   // the list lays out its rows again once the trip's sums are in
        Book.tap(page, "大理");
        // the trip's page gets the intent as the system hands it over: its extras cross in a parcel
        Intent open = shadowOf(page).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        open.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent handed = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(TravelSheetChildListActivity.class.getName(), handed.getComponent().getClassName());
        TravelSheetChildListActivity tripPage = Robolectric.buildActivity(TravelSheetChildListActivity.class, handed).setup().get();
        Book.await(() -> !Book.texts(tripPage, "米线").isEmpty());
    }
}
