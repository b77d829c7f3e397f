/*
 * Drives the currency picker on its own and from the bill form. A test subscribes itself to the
 * default EventBus, keeps the payloads of code 65 events, and expects one after tapping the USD
 * row, with the picker finishing. The form tests open a book and start the bill form through the
 * launcher. They tap the currency symbol to start the picker, pick USD, and then work the exchange
 * dialog the form shows. rowOf and texts find a row by the currency code its text starts with.
 */
package com.selravo.wjz.activity.bill;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.db.service.ExchangeRateService;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.logic.GuideManager;
import com.selravo.wjz.model.view.VCountryExchange;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.MyKeyboardView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21: the currency picker lists the synced currencies; the tapped one goes to the bill form. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCurrencyActivityTest {
    /**
     * With the default posting thread mode, onEvent runs inside the post, so this list is already
     * filled when the tap returns.
     */
    private final List<VCountryExchange> picked = new ArrayList<>();

    @Subscribe
    public void onEvent(EventPayload p) {
        if (p.getCode() == 65) {
            picked.add(p.<VCountryExchange>getPayload());
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void tappedCurrencyIsHandedOn() {
        SheetFixture.baseData();
        EventBus.getDefault().register(this);
        // The intent carries CNY as the currency currently selected, so USD is the one picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCurrencyActivity.class).putExtra("currency", "CNY");
        ChooseCurrencyActivity choose = Robolectric.buildActivity(ChooseCurrencyActivity.class, intent).setup().get();
        ViewGroup rows = choose.findViewById(R.id.rlv_datalist);
        // The list fills after setup, so the test waits until some row text starts with USD before
        // tapping it.
        Book.await(() -> rowOf(rows, "USD") != null);

        Book.tap(rowOf(rows, "USD"));

        assertEquals(1, picked.size());
        assertEquals("USD", picked.get(0).getCurrency());
        assertTrue(choose.isFinishing());
    }

    /** On the bill form, a foreign currency picked opens the exchange dialog at the synced rate; the bill keeps
     * the typed amount as its original and its value in the book's currency as cash. */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void pickOnBillFormOpensExchangeDialog() {
        // Frame callbacks now wait for the clock, which idleFor and runUntil below advance.
        ShadowChoreographer.setPaused(true);
        SheetFixture.baseData();
        GuideManager.markGuideShown(RuntimeEnvironment.getApplication(), -1);
        UserSheetDb sheet = Book.open(1, "外币账本");
        // The launcher only records a start on the application; the form is built from that
        // recorded intent on the next line.
        BillActivityLauncher.launchBill(RuntimeEnvironment.getApplication(), 0, null);
        BillDetailsActivity form = Robolectric.buildActivity(BillDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        SheetFixture.idleFor(500);
        // A category is chosen and 30 is typed on the pad before the currency, so the dialog and
        // the saved bill have an amount to convert.
        BillDetailsActivityTest.finger(form, Book.texts(form, "餐饮").get(0));
        BillDetailsActivityTest.tapAmount(form);
        MyKeyboardView keys = form.findViewById(R.id.kv_num);
        BillDetailsActivityTest.press(keys, "3");
        BillDetailsActivityTest.press(keys, "0");
        BillDetailsActivityTest.press(keys, "完成");
        // a finger on the currency symbol the form shows
        BillDetailsActivityTest.finger(form, form.findViewById(R.id.tv_current_unit));
        // The tap on the symbol recorded a start of the picker, and the picker is built from that
        // intent while the form stays open to receive the pick.
        ChooseCurrencyActivity choose = Robolectric.buildActivity(ChooseCurrencyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ViewGroup rows = choose.findViewById(R.id.rlv_datalist);
        Book.await(() -> rowOf(rows, "USD") != null);

        Book.tap(rowOf(rows, "USD"));

        View dialog = form.getDialogView();
        assertTrue(dialog != null);
        assertEquals("USD", ((TextView) dialog.findViewById(R.id.tv_left_currency)).getText().toString());
        double rate = ExchangeRateService.getInstance().findRate("USD", "CNY").getExchange();
        // The right field holds the synced USD-to-CNY rate scaled by 100, checked to 0.01: if the
        // rate were 7.1, it should read 710.
        assertEquals(rate * 100, Double.parseDouble(((TextView) dialog.findViewById(R.id.et_right)).getText().toString()), 0.01);

        dialog.findViewById(R.id.tv_set_exchange).performClick();
        form.findViewById(R.id.tv_save).performClick();
        // Saving finishes later, so pending work runs until the sheet lists a bill.
        SheetFixture.runUntil(() -> !UserBillService.getInstance().listBySheet(sheet.getId()).isEmpty());
        UserBillDb bill = UserBillService.getInstance().listBySheet(sheet.getId()).get(0);
        assertEquals("USD", bill.getCurrency());
        assertEquals(30, bill.getAmmount(), 0.001);
        // The amount keeps the typed 30 in USD, while cash is converted: at a rate of 7.1, cash is
        // 213.
        assertEquals(30 * rate, bill.getCash(), 0.01);
    }

    /** A lone decimal point typed as the rate is refused like a zero amount. */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void aLonePointAsTheRateIsRefused() {
        ShadowChoreographer.setPaused(true);
        SheetFixture.baseData();
        GuideManager.markGuideShown(RuntimeEnvironment.getApplication(), -1);
        Book.open(1, "外币账本");
        BillActivityLauncher.launchBill(RuntimeEnvironment.getApplication(), 0, null);
        BillDetailsActivity form = Robolectric.buildActivity(BillDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        SheetFixture.idleFor(500);
        BillDetailsActivityTest.finger(form, form.findViewById(R.id.tv_current_unit));
        ChooseCurrencyActivity choose = Robolectric.buildActivity(ChooseCurrencyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ViewGroup rows = choose.findViewById(R.id.rlv_datalist);
        Book.await(() -> rowOf(rows, "USD") != null);
        Book.tap(rowOf(rows, "USD"));
        View dialog = form.getDialogView();

        ((EditText) dialog.findViewById(R.id.et_right)).setText(".");
        dialog.findViewById(R.id.tv_set_exchange).performClick();

        // The confirm is refused with the toast a zero amount gets.
        assertEquals("金额必须大于0", SheetFixture.toast());
    }

    /**
     * Scans rows top to bottom and returns the first text whose content begins with code,
     * searching depth first within a row. It returns null when none matches, which the waits read
     * as not yet loaded.
     */
    private static TextView rowOf(ViewGroup list, String code) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (TextView t : texts(list.getChildAt(i))) {
                if (t.getText().toString().startsWith(code)) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Collects TextViews depth first; a view that is neither a TextView nor a ViewGroup adds
     * nothing.
     */
    private static List<TextView> texts(View v) {
        List<TextView> found = new ArrayList<>();
        if (v instanceof TextView) {
            found.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return found;
    }
}
