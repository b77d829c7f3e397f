package com.selravo.wjz.activity.bill;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.logic.GuideManager;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.model.view.VUserSheetCatelog;
import com.selravo.wjz.ui.MyKeyboardView;
import com.selravo.wjz.ui.view.AutoTextSizeEditTextLayout;
import com.selravo.wjz.ui.view.ItemDragViewLayout;
import com.selravo.wjz.ui.view.PageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: bills recorded by hand (number keyboard, category, remark, save) are stored, on the income tab as income; an empty amount is refused; the pay channel row closes the number pad. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class BillDetailsActivityTest {

    /** The first-use guide bubble bounces until tapped: frames come on Robolectric's clock only, so idling ends. */
    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void handRecordedBillIsStored() {
        Book.agreed();
        // a person who has seen the first-use guide bubbles (J62 shows them)
        GuideManager.markGuideShown(RuntimeEnvironment.getApplication(), -1);
        UserSheetDb sheet = Book.open(1, "手记账本");
        BillActivityLauncher.launchBill(RuntimeEnvironment.getApplication(), 0, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BillDetailsActivity form = Robolectric.buildActivity(BillDetailsActivity.class, intent).setup().get();
        SheetFixture.idleFor(500);

        // nothing typed: the amount is refused
        form.findViewById(R.id.tv_save).performClick();
        SheetFixture.runUntil(() -> true);
        assertEquals(form.getString(R.string.cash_value_can_not_be_zero), SheetFixture.toast());

        finger(form, Book.texts(form, "餐饮").get(0));
        ((EditText) form.findViewById(R.id.et_remark)).setText("午饭");
        tapAmount(form);
        MyKeyboardView keys = form.findViewById(R.id.kv_num);
        press(keys, "3");
        press(keys, "2");
        press(keys, ".");
        press(keys, "5");
        // the pay channel row with the pad open closes it, so a finger on 保存 at the foot saves
        finger(form, Book.texts(form, "支付方式").get(0));
        SheetFixture.runUntil(() -> {
            SheetFixture.idleFor(50);
            return ShadowDialog.getLatestDialog() != null;
        });
        ShadowDialog.getLatestDialog().dismiss();
        finger(form, form.findViewById(R.id.tv_save));
        SheetFixture.runUntil(() -> !UserBillService.getInstance().listBySheet(sheet.getId()).isEmpty());

        List<UserBillDb> bills = UserBillService.getInstance().listBySheet(sheet.getId());
        assertEquals(1, bills.size());
        assertEquals(32.5, bills.get(0).getCash(), 0.001);
        assertEquals(Book.FOOD, (long) bills.get(0).getCatelog1());
        assertEquals("午饭", bills.get(0).getRemark());
        assertEquals(0, bills.get(0).getDirection());
        assertTrue(form.isFinishing());

        // the income tab, an income category: stored as income
        SheetFixture.idleFor(600);
        BillActivityLauncher.launchBill(RuntimeEnvironment.getApplication(), 0, null);
        form = Robolectric.buildActivity(BillDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        SheetFixture.idleFor(500);
        form.findViewById(R.id.second_title_text).performClick();
        SheetFixture.idleFor(500);
        finger(form, Book.texts(form, "工资").get(0));
        tapAmount(form);
        keys = form.findViewById(R.id.kv_num);
        press(keys, "2");
        press(keys, "0");
        press(keys, "0");
        press(keys, "完成");
        form.findViewById(R.id.tv_save).performClick();
        SheetFixture.runUntil(() -> UserBillService.getInstance().listBySheet(sheet.getId()).size() == 2);
        UserBillDb salary = UserBillService.getInstance().listBySheet(sheet.getId()).stream()
                .filter(b -> b.getCash() == 200).findFirst().get();
        assertEquals(Book.SALARY, salary.getCatelog1());
        assertEquals(1, salary.getDirection());
    }

    /** A fresh amount begun with the point key keeps its point: . then 5 records 0.5. */
    @Test
    public void amountBegunWithThePointKeepsIt() {
        Book.agreed();
        GuideManager.markGuideShown(RuntimeEnvironment.getApplication(), -1);
        UserSheetDb sheet = Book.open(1, "小数账本");
        BillDetailsActivity form = foodFormWithPad();
        MyKeyboardView keys = form.findViewById(R.id.kv_num);
        press(keys, ".");
        press(keys, "5");
        press(keys, "完成");
        form.findViewById(R.id.tv_save).performClick();
        SheetFixture.runUntil(() -> !UserBillService.getInstance().listBySheet(sheet.getId()).isEmpty());
        assertEquals(0.5, UserBillService.getInstance().listBySheet(sheet.getId()).get(0).getCash(), 0.001);
    }

    /** A digit typed with the cursor inside the amount is checked where it goes in: an eighth whole digit is refused. */
    @Test
    public void digitTypedInsideTheAmountKeepsTheLimit() {
        Book.agreed();
        GuideManager.markGuideShown(RuntimeEnvironment.getApplication(), -1);
        Book.open(1, "限额账本");
        BillDetailsActivity form = foodFormWithPad();
        MyKeyboardView keys = form.findViewById(R.id.kv_num);
        for (String digit : new String[]{"1", "2", "3", "4", "5", "6", "7"}) {
            press(keys, digit);
        }
        EditText amount = ((AutoTextSizeEditTextLayout) form.findViewById(R.id.et_cost)).getEditText();
        assertEquals("1234567", amount.getText().toString());
        // the cursor placed before the first digit, then an 8: it would make eight whole digits
        amount.setSelection(0);
        press(keys, "8");
        assertEquals("1234567", amount.getText().toString());
    }

    /** In a sum, a key typed with the cursor in the first amount is checked there: an eighth whole digit and a second point are refused. */
    @Test
    public void keyTypedInsideTheFirstAddendKeepsItsRules() {
        Book.agreed();
        GuideManager.markGuideShown(RuntimeEnvironment.getApplication(), -1);
        Book.open(1, "限额账本");
        BillDetailsActivity form = foodFormWithPad();
        MyKeyboardView keys = form.findViewById(R.id.kv_num);
        for (String key : new String[]{"1", "2", "3", "4", "5", "6", "7", ".", "5", "+", "3"}) {
            press(keys, key);
        }
        EditText amount = ((AutoTextSizeEditTextLayout) form.findViewById(R.id.et_cost)).getEditText();
        assertEquals("1234567.5+3", amount.getText().toString());
        amount.setSelection(0);
        press(keys, "8");
        assertEquals("1234567.5+3", amount.getText().toString());
        amount.setSelection(1);
        press(keys, ".");
        assertEquals("1234567.5+3", amount.getText().toString());
    }

    /** A bill opened from the list and saved again keeps the time it was first recorded. */
    @Test
    public void editedBillKeepsItsCreationTime() {
        Book.agreed();
        GuideManager.markGuideShown(RuntimeEnvironment.getApplication(), -1);
        UserSheetDb sheet = Book.open(1, "手记账本");
        long recorded = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L;
        UserBillDb bill = Book.bill(sheet, Book.FOOD, 12, 0, "早饭", recorded);
        BillDetailsActivity form = Robolectric.buildActivity(BillDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillDetailsActivity.class)
                .putExtra("bill_operate_type", -1).putExtra("RespText2BillOther", false)
                .putExtra("RespText2Bill", new VUserBill().assignment(new UserBill().assignment(bill)))).setup().get();
        SheetFixture.idleFor(500);

        ((EditText) form.findViewById(R.id.et_remark)).setText("早餐");
        form.findViewById(R.id.tv_save).performClick();
        SheetFixture.runUntil(() -> "早餐".equals(UserBillService.getInstance().getBill(bill.getId()).getRemark()));

        assertEquals(recorded, UserBillService.getInstance().getBill(bill.getId()).getCreated());
    }

    /** A held category taken to the page's right edge and back to the middle within 800 ms leaves the page as it is. */
    @Test
    public void categoryTakenBackFromTheEdgeTurnsNoPage() throws InterruptedException {
        List<Thread> turns = new CopyOnWriteArrayList<>();
        ItemDragViewLayout pages = heldCategory(turns);
        long t = SystemClock.uptimeMillis();
        pages.onTouch(pages, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 990, 100, 0));   // the right edge
        pages.onTouch(pages, MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 500, 100, 0));   // back to the middle
        Thread.sleep(1000);
        SheetFixture.idleFor(100);
        assertTrue(turns.toString(), turns.isEmpty());   // no page turn started
    }

    /** A held category kept at the page's right edge turns the page after 800 ms, on the main thread, which draws the pages. */
    @Test
    public void categoryHeldAtTheEdgeTurnsThePageOnTheMainThread() throws InterruptedException {
        List<Thread> turns = new CopyOnWriteArrayList<>();
        ItemDragViewLayout pages = heldCategory(turns);
        long t = SystemClock.uptimeMillis();
        pages.onTouch(pages, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 990, 100, 0));   // the right edge
        Thread.sleep(1000);
        SheetFixture.idleFor(100);
        assertEquals(Collections.singleton(Looper.getMainLooper().getThread()), new HashSet<>(turns));
    }

    /** Two pages of one category each in a window, five 200 px columns a page, 餐饮 held; each page turn's thread goes to turns. */
    private static ItemDragViewLayout heldCategory(List<Thread> turns) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ItemDragViewLayout pages = new ItemDragViewLayout(screen);
        pages.setParentWidth(1000);
        View box = (View) pages.createContainer();
        LinkedHashMap<Integer, List<VUserSheetCatelog>> items = new LinkedHashMap<>();
        for (int page = 0; page < 2; page++) {
            VUserSheetCatelog catalog = new VUserSheetCatelog();
            catalog.setName(page == 0 ? "餐饮" : "交通");
            catalog.setIcon_code("001");
            items.put(page, Collections.singletonList(catalog));
        }
        pages.setData(items);
        screen.setContentView(box);
        SheetFixture.idleFor(100);
        box.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        box.layout(0, 0, 1000, 600);
        pages.addOnPageChangeListener(new PageIndicator() {
            @Override public void notifyDataSetChanged() { }
            @Override public void onPageScrolled(int position, float offset, int offsetPixels) { }
            @Override public void onPageSelected(int position) { }
            @Override public void onPageScrollStateChanged(int state) { turns.add(Thread.currentThread()); }
        });
        long t = SystemClock.uptimeMillis();
        pages.onTouch(pages, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertTrue(pages.onLongClick(pages));   // 餐饮 is held
        return pages;
    }

    /** A finger on the middle of the view, through the window (the category pager finds its item by the touch point). */
    /** The bill form as the app opens it for the open book, 餐饮 picked and its number pad up. */
    private static BillDetailsActivity foodFormWithPad() {
        BillActivityLauncher.launchBill(RuntimeEnvironment.getApplication(), 0, null);
        BillDetailsActivity form = Robolectric.buildActivity(BillDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        SheetFixture.idleFor(500);
        finger(form, Book.texts(form, "餐饮").get(0));
        tapAmount(form);
        return form;
    }

    public static void finger(BillDetailsActivity form, android.view.View v) {
        SheetFixture.idleFor(100);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        form.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        SheetFixture.idleFor(150);
        form.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        SheetFixture.runUntil(() -> true);
    }

    public static void tapAmount(BillDetailsActivity form) {
        long t = SystemClock.uptimeMillis();
        form.findViewById(R.id.et_cost).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        SheetFixture.runUntil(() -> true);
    }

    /** A finger on the key with the given label of the amount keyboard. */
    public static void press(MyKeyboardView view, String label) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                float x = key.x + key.width / 2f + view.getPaddingLeft();
                float y = key.y + key.height / 2f + view.getPaddingTop();
                long t = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                SheetFixture.runUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }
}
