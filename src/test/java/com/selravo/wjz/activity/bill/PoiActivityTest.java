package com.selravo.wjz.activity.bill;

import android.view.View;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.logic.GuideManager;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.model.api.MPoiInfo;
import com.selravo.wjz.other.Payload2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J19: with no location service the place list holds only "address not visible"; a search has no
 * anchor and falls back to it; tapping it hands the choice to the bill form.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiActivityTest {
    private final List<MPoiInfo> picked = new ArrayList<>();

    @Subscribe
    public void onEvent(Payload2 p) {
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

    /** The debit/credit book's bill form (template 6): a finger on its location row opens the place list. */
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

        BillDetailsActivityTest.finger(form, form.findViewById(R.id.poi_text));

        assertEquals(PoiActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The normal bill form: a finger on its location icon opens the place list. */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void locationIconOfTheNormalFormOpensPlaces() {
        Book.agreed();
        GuideManager.markGuideShown(RuntimeEnvironment.getApplication(), -1);
        Book.open(1, "日常账本");
        BillActivityLauncher.launchBill(RuntimeEnvironment.getApplication(), 0, null);
        BillDetailsActivity form = Robolectric.buildActivity(BillDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        SheetFixture.idleFor(500);

        BillDetailsActivityTest.finger(form, form.findViewById(R.id.iv_poi));

        assertEquals(PoiActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
