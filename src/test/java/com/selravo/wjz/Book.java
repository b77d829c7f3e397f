package com.selravo.wjz;

import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.selravo.wjz.activity.InitDelegate;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test data stored as a sync and the bill form store it: a sheet template, a guest's sheet with an expense and an
 * income category (made the current sheet), and bills saved through UserBillService.
 */
public final class Book {
    public static final long FOOD = 9001;
    public static final long SALARY = 9002;

    private Book() {
    }

    /**
     * The app as a person who accepted the privacy agreement starts it: MyApplication runs the
     * initialisation it holds back until then (image loader, SDKs).
     */
    public static void agreed() {
        new SharedPrefsHelper(MyApplication.getInstance()).put("ACCEPT_PRIVACY_AGREEMENT", true);
        if (!InitDelegate.initialized) {
            MyApplication.getInstance().initOnMainProcess();
            InitDelegate.init(MyApplication.getInstance());
        }
    }

    /** A sheet of the given template (1/2/8 group A/B, 4/5/7 group C, 3/6/10 group D), made current. */
    public static UserSheetDb open(long templateId, String name) {
        long now = System.currentTimeMillis();
        SheetTempleteDb template = new SheetTempleteDb();
        template.setId(templateId);
        template.setName(name);
        template.setBg_color("#FFB000");
        template.setStatus(1);
        template.setCharts(templateId == 2 ? 15 : 7); // the statistics tabs of the base data's templates
        template.setHome_show(0);
        template.setTheme_id(1L);
        template.setHome_head("11|1,12|1,13|1");
        SheetTempleteService.getInstance().saveAll(Collections.singletonList(template));

        UserSheetDb sheet = new UserSheetDb();
        sheet.setId(AppUtil.generateUniqueId());
        sheet.setName(name);
        sheet.setUid(UserInfoUtil.getInstance().getUid());
        sheet.setSheet_templete_id(templateId);
        sheet.setBg_color("#FFB000");
        sheet.setTheme_id(1L);
        sheet.setCreated(now);
        sheet.setUpdated(now);
        sheet.setSort_order(0);
        long id = sheet.getId();
        UserSheetService.getInstance().save(sheet);
        sheet.setId(id);
        UserSheetCatalogService.getInstance().replaceAll(Arrays.asList(
                catalog(sheet, FOOD, "餐饮", 0), catalog(sheet, SALARY, "工资", 1)));
        PresenterController.getInstance().switchSheet(sheet, 1);
        return sheet;
    }

    private static UserSheetCatalogDb catalog(UserSheetDb sheet, long id, String name, int income) {
        UserSheetCatalogDb c = new UserSheetCatalogDb();
        c.setId(id);
        c.setName(name);
        c.setUid(sheet.getUid());
        c.setUser_sheet_id(sheet.getId());
        c.setCatalog_id(id);
        c.setIsincome((short) income);
        c.setIcon_code("00" + (income + 1));
        c.setSort_order((int) (id % 100));
        c.setStatus(1);
        return c;
    }

    /** A bill of the current sheet; direction 0 expense, 1 income. */
    public static UserBillDb bill(UserSheetDb sheet, long catalog, double cash, int direction, String content, long time) {
        UserBillDb b = new UserBillDb();
        b.setId(AppUtil.generateUniqueId());
        b.setUid(sheet.getUid());
        b.setUser_sheet_id(sheet.getId());
        b.setCatelog1(catalog);
        b.setCash(cash);
        b.setAmmount(cash);
        b.setCurrency(sheet.getCurrency());
        b.setExchange(1d);
        b.setDirection((short) direction);
        b.setContent(content);
        b.setRemark(content);
        b.setBaoxiao_had((short) 0);
        b.setCash_time(time);
        b.setCreated(time);
        b.setUpdated(time);
        b.setStatus(0);
        UserBillService.getInstance().saveBill(b);
        return b;
    }

    /** Runs the main looper until the condition holds (work handed to background threads comes back through it). */
    public static void await(BooleanSupplier condition) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 400) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The shown text views of the screen whose text is the given one. */
    public static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    public static List<TextView> texts(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView(), text);
    }

    private static void collect(View v, String text, List<TextView> found) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            found.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    /** Taps the shown text like a finger: the nearest view from it up that takes clicks. */
    public static void tap(Activity activity, String text) {
        List<TextView> found = texts(activity, text);
        if (found.isEmpty()) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        tap(found.get(0));
    }

    public static void tap(View v) {
        View target = v;
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        if (target == null) {
            throw new AssertionError("nothing takes the tap on " + v);
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
