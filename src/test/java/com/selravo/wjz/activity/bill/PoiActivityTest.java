package com.selravo.wjz.activity.bill;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.logic.GuideManager;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.presenter.PoiPresenter;
import com.selravo.wjz.observable.BaiduLocHelper;
import com.selravo.wjz.model.api.MPoiInfo;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.ui.MyKeyboardView;
import com.selravo.wjz.ui.view.AutoTextSizeEditTextLayout;
import com.selravo.wjz.other.EventPayload;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J19: with no position the place list holds only "address not visible"; a search has no anchor and
 * falls back to it; tapping it hands the choice to the bill form. With the device's position the list
 * holds it and the places nearby, nearest first, a keyword finds places within 5 km, and the place
 * picked is saved with the bill. The location helper keeps its last fix for the process, as on a
 * device, so the test with no position runs before the one that sets it (names in order).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PoiActivityTest {
    private final List<MPoiInfo> picked = new ArrayList<>();

    @Subscribe
    public void onEvent(EventPayload p) {
        if (p.getCode() == 19) {
            picked.add(p.<MPoiInfo>getPayload());
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void noLocationLeavesAddressNotVisible() {
        EventBus.getDefault().register(this);
        Book.agreed();
        PoiActivity poi = Robolectric.buildActivity(PoiActivity.class).setup().get();
        String hidden = poi.getString(R.string.address_is_not_visible);
        Book.await(() -> !Book.texts(poi, hidden).isEmpty());

        android.support.v7.widget.SearchView search = (android.support.v7.widget.SearchView) poi.getNavigationBar().getToolBar()
                .getMenu().findItem(R.id.action_poi_search).getActionView();
        search.setQuery("咖啡", true);
        Book.await(() -> true);
        assertEquals(1, Book.texts(poi, hidden).size());
        assertEquals(View.GONE, poi.findViewById(R.id.tv_no_date_prompt).getVisibility());

        Book.tap(poi, hidden);
        assertEquals(1, picked.size());
        assertFalse(picked.get(0).isPoiVisible());
        assertTrue(poi.isFinishing());
    }

    /** The debit/credit book's bill form (template 6): a finger on its location row opens the place list and closes the number pad. */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void locationRowOfTheFormOpensPlaces() {
        Book.agreed();
        GuideManager.markGuideShown(RuntimeEnvironment.getApplication(), -1);
        Book.open(6, "借贷账本");
        // the debit/credit template's home (home_show 3): hand bills go to its lend form
        PresenterController.getInstance().getSheetTemplete().setHome_show(3);
        BillActivityLauncher.launchBill(RuntimeEnvironment.getApplication(), 0, null);
        BillDetailsActivity form = Robolectric.buildActivity(BillDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        SheetFixture.idleFor(500);

        BillDetailsActivityTest.tapAmount(form);
        BillDetailsActivityTest.press(form.findViewById(R.id.kv_num), "5");
        BillDetailsActivityTest.finger(form, form.findViewById(R.id.poi_text));

        assertEquals(PoiActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // left open, the pad covered 保存 at the foot and the finger pressed its . key
        BillDetailsActivityTest.finger(form, form.findViewById(R.id.header_action_text));
        assertEquals("5.00", ((AutoTextSizeEditTextLayout) form.findViewById(R.id.et_cost)).getText().toString());
    }

    /**
     * The normal bill form with the device at the lake shore: its location icon opens the position and
     * the places within 1 km, nearest first; a keyword lists the places within 5 km that match, or the
     * no-result prompt; the place picked shows on the form, is saved with the bill and shows when it
     * is reopened.
     */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void placesNearThePositionGoWithTheBill() {
        Book.agreed();
        GuideManager.markGuideShown(RuntimeEnvironment.getApplication(), -1);
        deviceAtTheLakeShore();
        long sheetId = Book.open(1, "日常账本").getId();
        BillActivityLauncher.launchBill(RuntimeEnvironment.getApplication(), 0, null);
        BillDetailsActivity form = Robolectric.buildActivity(BillDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        SheetFixture.idleFor(500);

        BillDetailsActivityTest.finger(form, form.findViewById(R.id.iv_poi));

        Intent places = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PoiActivity.class.getName(), places.getComponent().getClassName());
        PoiActivity poi = Robolectric.buildActivity(PoiActivity.class, places).setup().get();
        Book.await(() -> rows(poi).size() > 1);
        assertEquals(Arrays.asList(poi.getString(R.string.address_is_not_visible), "杭州市", "湖滨步行街", "湖滨咖啡馆", "解放路菜市场"), rows(poi));

        android.support.v7.widget.SearchView search = (android.support.v7.widget.SearchView) poi.getNavigationBar().getToolBar()
                .getMenu().findItem(R.id.action_poi_search).getActionView();
        search.setQuery("火锅", true);
        Book.await(() -> poi.findViewById(R.id.tv_no_date_prompt).getVisibility() == View.VISIBLE);
        assertTrue(rows(poi).isEmpty());
        search.setQuery("咖啡", true);
        Book.await(() -> !rows(poi).isEmpty());
        assertEquals(Arrays.asList("湖滨咖啡馆", "钱塘咖啡"), rows(poi));
        assertEquals(View.GONE, poi.findViewById(R.id.tv_no_date_prompt).getVisibility());

        Book.tap(poi, "湖滨咖啡馆");
        assertTrue(poi.isFinishing());
        SheetFixture.idleFor(100);
        assertEquals(1, Book.texts(form, "湖滨咖啡馆").size());
        BillDetailsActivityTest.finger(form, Book.texts(form, "餐饮").get(0));
        BillDetailsActivityTest.tapAmount(form);
        MyKeyboardView keys = form.findViewById(R.id.kv_num);
        BillDetailsActivityTest.press(keys, "8");
        BillDetailsActivityTest.press(keys, "完成");
        form.findViewById(R.id.tv_save).performClick();
        SheetFixture.runUntil(() -> !UserBillService.getInstance().listBySheet(sheetId).isEmpty());
        UserBillDb saved = UserBillService.getInstance().listBySheet(sheetId).get(0);
        assertEquals("湖滨咖啡馆", saved.getPoi());
        assertEquals(30.2610, saved.getLat(), 1e-6);

        BillDetailsActivity reopened = Robolectric.buildActivity(BillDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillDetailsActivity.class)
                .putExtra("bill_operate_type", -1).putExtra("RespText2BillOther", false)
                .putExtra("RespText2Bill", new VUserBill().assignment(new UserBill().assignment(saved)))).setup().get();
        SheetFixture.idleFor(500);
        assertEquals(1, Book.texts(reopened, "湖滨咖啡馆").size());
    }

    /** A keyword's places stay listed when a nearby lookup answers after them (the device's fix arriving again). */
    @Test
    public void searchResultsStayWhenNearbyPlacesAnswerLater() {
        Book.agreed();
        deviceAtTheLakeShore();
        PoiActivity poi = Robolectric.buildActivity(PoiActivity.class).setup().get();
        Book.await(() -> rows(poi).size() > 1);
        android.support.v7.widget.SearchView search = (android.support.v7.widget.SearchView) poi.getNavigationBar().getToolBar()
                .getMenu().findItem(R.id.action_poi_search).getActionView();
        search.setQuery("咖啡", true);
        Book.await(() -> rows(poi).size() == 2);

        ((PoiPresenter) poi.getPresenter()).update(BaiduLocHelper.getInstance().getLastLocation(), 1);
        Book.await(() -> true);
        assertEquals(2, ((RecyclerView) poi.findViewById(R.id.rlv_datalist)).getAdapter().getItemCount());
        assertEquals(Arrays.asList("湖滨咖啡馆", "钱塘咖啡"), rows(poi));
    }

    /** The names the place list shows, top to bottom. */
    private static List<String> rows(PoiActivity poi) {
        List<String> names = new ArrayList<>();
        ViewGroup list = poi.findViewById(R.id.rlv_datalist);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** The device's last fix is at the lake shore, and the app may read it. */
    private static void deviceAtTheLakeShore() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2590);
        fix.setLongitude(120.1650);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
