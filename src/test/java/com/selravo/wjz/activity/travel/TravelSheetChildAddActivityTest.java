package com.selravo.wjz.activity.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.Book;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.common.task.SheetTemplateRoute;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.newbillpage.view.NewBillPageMVPActivity;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.utils.IntentHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** J31: a travel sub-book is added to the current book, opens its own page, and its share card sums the trip's bills. */
@RunWith(RobolectricTestRunner.class)
public class TravelSheetChildAddActivityTest {
    @Test
    public void addsATripAndSharesItsCard() {
        UserSheetDb book = SheetFixture.newBook();
        // as the travel page opens it (IntentHelper.startActivity: string extras, here none)
        Intent open = IntentHelper.buildIntentFromStrings((String) null, null)
                .setClass(RuntimeEnvironment.getApplication(), TravelSheetChildAddActivity.class);
        TravelSheetChildAddActivity add = Robolectric.buildActivity(TravelSheetChildAddActivity.class, open).setup().get();
        SheetFixture.runUntil(() -> true);
        add.findViewById(R.id.tv_action).performClick();
        assertEquals("请填写名字", SheetFixture.toast());
        ((EditText) add.findViewById(R.id.edit_travel_sheet_name)).setText("云南之旅");
        add.findViewById(R.id.tv_action).performClick();
        assertTrue(add.isFinishing());

        List<UserSheetChildDb> trips = UserSheetChildService.getInstance().listChildrenBySheet(book.getId());
        assertEquals(1, trips.size());
        assertEquals("云南之旅", trips.get(0).getName());
        for (UserBillDb bill : new UserBillDb[]{SheetFixture.bill(book, 120, 1, "米线"), SheetFixture.bill(book, 80, 2, "大巴")}) {
            bill.setUser_sheet_child_id(trips.get(0).getId());
            UserBillService.getInstance().updateBill(bill);
        }

        TravelSheetChildModel trip = new TravelSheetChildModel();
        trip.setSheet_child_id(trips.get(0).getId());
        trip.setName(trips.get(0).getName());
        TravelShareActivity share = Robolectric.buildActivity(TravelShareActivity.class,
                new Intent().putExtra("User_sheet_child_obj", trip)).setup().get();
        TextView content = share.findViewById(R.id.tv_travel_share_text);
        SheetFixture.runUntil(() -> content.getText().length() > 0);
        assertEquals("云南之旅", ((TextView) share.findViewById(R.id.tv_travel_name_id)).getText().toString());
        String card = content.getText().toString();
        assertTrue(card, card.contains("天，花费¥200") && card.contains("餐饮：¥120") && card.contains("交通：¥80"));
        // sharing captures the card as a bitmap, then finds no WeChat on this device
        share.findViewById(R.id.tv_travel_share_wechat_id).performClick();
        assertEquals(share.getString(R.string.tips_not_install_wechat), SheetFixture.toast());
    }

    @Test
    public void aNewTravelBookShowsTheExampleTrips() {
        ShadowChoreographer.setPaused(true);
        SheetFixture.signIn("examples");
        long before = PresenterController.getInstance().getSheetId();
        IntentHelper.startTask(RuntimeEnvironment.getApplication(), new SheetTemplateRoute(SheetTempleteService.getInstance().findById(3)));
        SheetFixture.runUntil(() -> PresenterController.getInstance().getSheetId() != before && !PresenterController.getInstance().isSyncing());

        // the new book has no trip yet: its page lists the example trips of sample.json (the newest first), marked 示例
        ActivityController<NewBillPageMVPActivity> page = Robolectric.buildActivity(NewBillPageMVPActivity.class).setup();
        try {
            Book.await(() -> !Book.texts(page.get(), "成都美食之旅").isEmpty());
            View row = Book.texts(page.get(), "成都美食之旅").get(0);
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            assertTrue(row.findViewById(R.id.iv_item_travel_pic_mark).isShown());
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void theTravelPageListsTheTrip() {
        ShadowChoreographer.setPaused(true);   // the page's guide bubble animates until tapped
        SheetFixture.signIn("trip");
        long before = PresenterController.getInstance().getSheetId();
        IntentHelper.startTask(RuntimeEnvironment.getApplication(), new SheetTemplateRoute(SheetTempleteService.getInstance().findById(3)));
        SheetFixture.runUntil(() -> PresenterController.getInstance().getSheetId() != before && !PresenterController.getInstance().isSyncing());
        TravelSheetChildAddActivity add = Robolectric.buildActivity(TravelSheetChildAddActivity.class,
                IntentHelper.buildIntentFromStrings((String) null, null).setClass(RuntimeEnvironment.getApplication(), TravelSheetChildAddActivity.class)).setup().get();
        SheetFixture.idleFor(1000);   // its save button is wired once the window is laid out
        ((EditText) add.findViewById(R.id.edit_travel_sheet_name)).setText("大理");
        add.findViewById(R.id.tv_action).performClick();

        UserSheetDb book = UserSheetService.getInstance().getSheet(PresenterController.getInstance().getSheetId());
        UserSheetChildDb trip = UserSheetChildService.getInstance().listChildrenBySheet(book.getId()).get(0);
        UserBillDb bill = SheetFixture.bill(book, 68, 1, "米线");
        bill.setUser_sheet_child_id(trip.getId());
        UserBillService.getInstance().updateBill(bill);

        // the travel book's page (as the card home's "check all" opens it) lists the trip, which opens its own page
        NewBillPageMVPActivity page = Robolectric.buildActivity(NewBillPageMVPActivity.class).setup().get();
        Book.await(() -> !Book.texts(page, "大理").isEmpty());
        SheetFixture.idleFor(1000);   // the list lays out its rows again once the trip's sums are in
        Book.tap(page, "大理");
        // the trip's page gets the intent as the system hands it over: its extras (the trip with its categories) cross in a parcel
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
