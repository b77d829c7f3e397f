/*
 * Exercises the statistics screen, CommonActivity opened with FRAGMENT_TYPE_STATIS, against bills
 * written straight into the local database through SheetFixture, Book and the service singletons.
 * Each screen test signs in its own account, creates a book and its bills, builds the activity and
 * then polls with Book.await or SheetFixture.runUntil, because the figures arrive asynchronously,
 * before it reads bar values, row texts or tab states. Two tests instead place the union tab row
 * layout alone in a plain Activity, draw it into a bitmap and check one pixel of the indicator.
 * The helpers texts and row flatten a view tree into its TextView strings in depth-first order,
 * and the row assertions compare against those lists.
 */
package com.selravo.wjz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.selravo.wjz.R;
import com.selravo.wjz.Book;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.greendao.UserSheetShareDb;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.other.ChartChildActivity;
import com.selravo.wjz.model.database.UserCatelogNameIconCount;
import com.selravo.wjz.ui.view.HorizontallyBarLayout;
import com.selravo.wjz.ui.view.WTabLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** J35: the statistics screen (CommonActivity type 4) totals and shares the bills of the month. */
@RunWith(RobolectricTestRunner.class)
public class StatisticalAnalysisFragmentTest {
    /** J34: on a book a second member joined, the 联手报表 tab shares the month's expense between the members. */
    @Test
    @Config(qualifiers = "h1400dp")
    public void uniteBillSharesTheBooksBillsByMember() {
        SheetFixture.signIn("jobsunite");
        UserSheetDb sheet = SheetFixture.newBook();
        // The member's uid is the owner's plus one, a value that differs from the owner's.
        long member = sheet.getUid() + 1;
        // Share rows for both owner and member are saved before any bill, so the book has two
        // members when the page loads.
        UserSheetShareService.getInstance().saveAll(java.util.Arrays.asList(share(sheet, sheet.getUid(), "jobsunite"), share(sheet, member, "家人")));
        SheetFixture.bill(sheet, 150, 1, "午饭");
        // newBill builds a bill that is not yet stored, so its uid can be changed to the member's
        // before saveBill stores it.
        UserBillDb other = SheetFixture.newBill(sheet, 50, 1, "晚饭");
        other.setUid(member);
        UserBillService.getInstance().saveBill(other);

        Activity activity = Robolectric.buildActivity(CommonActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragment_type", CommonActivity.FRAGMENT_TYPE_STATIS)).setup().get();
        TextView tab = activity.findViewById(R.id.btn_middle);
        assertEquals("联手报表", tab.getText().toString());
        // The middle button is the union report tab, as the assertion above checks.
        tab.performClick();
        List<String> rows = new ArrayList<>();
        // The list fills asynchronously, so rows is rebuilt from empty on each poll; only children
        // with a tv_percent view count as member rows, and polling ends when there are exactly
        // two.
        Book.await(() -> {
            rows.clear();
            ViewGroup list = activity.findViewById(R.id.elUniteList);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.findViewById(R.id.tv_percent) != null) rows.add(texts(row, new ArrayList<>()).toString());
            }
            return rows.size() == 2;
        });
        // The total is 150 + 50 = 200, so 150 is 75.00% and 50 is 25.00%; each row's texts flatten
        // in view order as name, percent, count and amount.
        assertEquals("[[jobsunite, 75.00%, 1笔, 150], [家人, 25.00%, 1笔, 50]]", rows.toString());
        // each member's bar fills its share of the row
        ViewGroup list = activity.findViewById(R.id.elUniteList);
        List<Long> shares = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View bar = list.getChildAt(i).findViewById(R.id.view_progress);
            // Each fill's width over its parent's width, rounded to a whole percent: 75 and 25 for
            // the two rows.
            if (bar != null) shares.add(Math.round(100.0 * bar.getWidth() / ((View) bar.getParent()).getWidth()));
        }
        assertEquals("[75, 25]", shares.toString());
    }

    /**
     * Builds a share row, with status 1, that links uid to the sheet, sets the sheet's owner as
     * own_uid, gives it a fresh unique id and leaves the head image empty.
     */
    private static UserSheetShareDb share(UserSheetDb sheet, long uid, String nick) {
        UserSheetShareDb share = new UserSheetShareDb();
        share.setId(AppUtil.generateUniqueId());
        share.setUid(uid);
        share.setUser_sheet_id(sheet.getId());
        share.setOwn_uid(sheet.getUid());
        share.setUser_nick(nick);
        share.setUser_head("");
        share.setStatus(1);
        return share;
    }

    @Test
    public void personAnalysisTotalsAndSharesTheMonthsBills() {
        TestServer.get(); // before the first request
        SheetFixture.signIn("jobsd-statistics");
        UserSheetDb sheet = Book.open(1, "日常账本");
        long now = System.currentTimeMillis();
        // Two expenses of 120 and 80 (type 0) and one income of 500 (type 1), all dated now so
        // that they fall in the current month.
        Book.bill(sheet, Book.FOOD, 120, 0, "午饭", now);
        Book.bill(sheet, Book.FOOD, 80, 0, "晚饭", now);
        Book.bill(sheet, Book.SALARY, 500, 1, "工资", now);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragment_type", CommonActivity.FRAGMENT_TYPE_STATIS);
        // the month's figures come before the page's first layout, as on a first open
        ActivityController<CommonActivity> page = Robolectric.buildActivity(CommonActivity.class, intent).create().start().postCreate(null).resume();
        Activity activity = page.get();
        HorizontallyBarLayout in = activity.findViewById(R.id.gbl_in);
        // Waiting on the income bar's value shows that the month's figures have loaded before the
        // page becomes visible and lays out.
        Book.await(() -> "500".equals(in.getValue()));
        // visible attaches the window, and the idle runs the first layout and any work posted for
        // it.
        page.visible();
        shadowOf(Looper.getMainLooper()).idle();
        // Expense is 120 + 80 = 200 and the balance is 500 − 200 = 300.
        assertEquals("200", ((HorizontallyBarLayout) activity.findViewById(R.id.gbl_out)).getValue());
        assertEquals("300", ((HorizontallyBarLayout) activity.findViewById(R.id.gbl_last)).getValue());
        HorizontallyBarLayout out = activity.findViewById(R.id.gbl_out);
        // 200 spent against the 500 income gives a progress of 0.4.
        assertEquals(0.4, out.getProgress(), 1e-9);
        // its value label stands right of the 40% fill, placed from the bar's width once laid out
        View outBar = out.findViewById(R.id.ll_bar), outLabel = out.findViewById(R.id.tv_value);
        // Requiring a positive bar width first keeps the check from passing on a bar that has not
        // been laid out; the message shows both numbers on failure.
        assertTrue(outLabel.getLeft() + " of " + outBar.getWidth(), outBar.getWidth() > 0 && outLabel.getLeft() > outBar.getWidth() * 0.4);
        List<String> costRows = texts(activity.findViewById(R.id.ll_cost_hbwil_layout), new ArrayList<>());
        // Both expenses share one category, so its single row shows 200 and 100.00%.
        assertTrue(costRows.toString(), costRows.containsAll(java.util.Arrays.asList("餐饮", "200", "100.00%")));

        // a row opens its category's drill-down, which lists the category's bills (the day's ¥200)
        activity.findViewById(R.id.ll_cost_hbwil_layout).findViewById(R.id.gbwil_bar).performClick();
        Intent child = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The label_type extra carries the clicked category, whose name must be the one on the
        // row.
        assertEquals("餐饮", ((UserCatelogNameIconCount) child.getExtras().get("label_type")).getCatelogName());
        Activity drill = Robolectric.buildActivity(ChartChildActivity.class, child).setup().get();
        // Waits until some text anywhere in the drill-down window contains ¥200.
        SheetFixture.runUntil(() -> texts(drill.getWindow().getDecorView(), new ArrayList<>()).stream().anyMatch(t -> t.contains("¥200")));
    }

    @Test
    public void monthCompareTabListsEachMonthsTotals() {
        TestServer.get();
        SheetFixture.signIn("jobsd-monthcompare");
        UserSheetDb sheet = Book.open(1, "日常账本");
        Calendar day = Calendar.getInstance();
        // Calendar month 0 is January: the 10th at 12:00 of the current year, with the seconds and
        // milliseconds left as they were.
        day.set(day.get(Calendar.YEAR), 0, 10, 12, 0);
        Book.bill(sheet, Book.FOOD, 120, 0, "午饭", day.getTimeInMillis());
        Book.bill(sheet, Book.SALARY, 500, 1, "工资", day.getTimeInMillis());
        // Moving the same Calendar to month 1 gives 10 February, so the 80 expense falls in a
        // second month.
        day.set(Calendar.MONTH, 1);
        Book.bill(sheet, Book.FOOD, 80, 0, "晚饭", day.getTimeInMillis());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragment_type", CommonActivity.FRAGMENT_TYPE_STATIS);
        Activity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        List<String> titles = texts(activity.getWindow().getDecorView(), new ArrayList<>());
        // On this book the month compare tab is offered and the reimbursement tab is not.
        assertTrue(titles.toString(), titles.contains("逐月对比") && !titles.contains("报销统计"));
        Book.tap(activity, "逐月对比");
        String year = String.valueOf(day.get(Calendar.YEAR));
        // Month labels read as the year followed by 年, a two-digit month and 月, so January is year
        // + 年01月.
        Book.await(() -> !Book.texts(activity, year + "年01月").isEmpty());
        // a row: month, income, expense, balance
        assertEquals(Arrays.asList(year + "年01月", "500", "120", "380"), row(activity, year + "年01月"));
        assertEquals(Arrays.asList(year + "年02月", "0", "80", "-80"), row(activity, year + "年02月"));
    }

    /** A theme changed while the page was away colors the selected tab title when the page is back. */
    @Test
    public void selectedTabTakesAThemeChangedWhileAway() {
        TestServer.get();
        SheetFixture.signIn("jobsd-statistics-theme");
        Book.open(1, "日常账本");
        ActivityController<CommonActivity> page = Robolectric.buildActivity(CommonActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragment_type", CommonActivity.FRAGMENT_TYPE_STATIS)).setup();
        // The current sheet's color is changed in memory while the page is up; the pause and
        // resume then bring the page back.
        PresenterController.getInstance().getCurrentSheet().setBg_color("#3F51B5");
        page.pause().resume();
        TextView tab = page.get().findViewById(R.id.btn_left);
        // The left tab is the selected one after setup, so it is the one whose text color must
        // follow the new theme.
        assertTrue(tab.isSelected());
        assertEquals(Color.parseColor("#3F51B5"), tab.getCurrentTextColor());
    }

    /** The 支出/收入 tabs of the statistics pages underline the selected one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typeTabsUnderlineTheSelectedTab() {
        // A bare Activity hosts the tab row layout alone, without the statistics page around it.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(R.layout.layout_group_item_unite_tab);   // the 联手报表 list's tab row
        WTabLayout tabs = screen.findViewById(R.id.tlTypeTitle);
        tabs.setTabs(screen.getResources().getStringArray(R.array.person_report_type_titles));
        // Idling lets the tab row lay out, so the sizes read below are its laid-out ones.
        shadowOf(Looper.getMainLooper()).idle();
        View parent = (View) tabs.getParent();
        // The parent is drawn into an ARGB bitmap; NATIVE graphics mode makes its pixels the drawn
        // ones.
        Bitmap shot = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(shot));
        View selected = tabs.getChildAt(0);
        // the indicator, 2 px tall, 6 px above the tabs' bottom, in the default color
        assertEquals(0xFF666666, shot.getPixel(tabs.getLeft() + selected.getLeft() + selected.getWidth() / 2, tabs.getBottom() - 5));
    }

    /** The tab row given fewer titles after its second tab was picked draws the first one underlined. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typeTabsGivenFewerTitlesUnderlineTheFirst() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(R.layout.layout_group_item_unite_tab);
        WTabLayout tabs = screen.findViewById(R.id.tlTypeTitle);
        tabs.setTabs(screen.getResources().getStringArray(R.array.person_report_type_titles));
        // Selects the second tab before the titles are replaced.
        tabs.getChildAt(1).performClick();   // 收入
        // Replacing the titles with a single one leaves the earlier selection at an index that no
        // longer exists.
        tabs.setTabs(new String[]{"支出"});
        shadowOf(Looper.getMainLooper()).idle();
        View parent = (View) tabs.getParent();
        Bitmap shot = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(shot));
        // The sample is taken at the horizontal centre of the whole tab row.
        assertEquals(0xFF666666, shot.getPixel(tabs.getLeft() + tabs.getWidth() / 2, tabs.getBottom() - 5));
    }

    /**
     * Finds the first view showing month and flattens its parent's texts, so a row's cells must
     * all sit under that one parent.
     */
    private static List<String> row(Activity activity, String month) {
        return texts((View) Book.texts(activity, month).get(0).getParent(), new ArrayList<>());
    }

    /** J36 inside J35: on a 报销账本 book (charts 15) the 报销统计 tab totals the month's bills still to reimburse and reimbursed. */
    @Test
    public void expenseBillTabTotalsToReimburseAndReimbursed() {
        TestServer.get();
        SheetFixture.signIn("jobsd-statistics-reimburse");
        UserSheetDb sheet = Book.open(2, "报销账本");
        // Template 2 is loaded, changed and saved back before the page opens, so the page reads
        // the changed copy.
        SheetTempleteDb template = SheetTempleteService.getInstance().getTempleteById(2);
        template.setHome_head(null); // as the base data has it: the bill lists show no heads
        SheetTempleteService.getInstance().saveAll(Collections.singletonList(template));
        long now = System.currentTimeMillis();
        UserBillDb meal = Book.bill(sheet, Book.FOOD, 150, 0, "出差餐费", now);
        UserBillDb taxi = Book.bill(sheet, Book.FOOD, 60, 0, "打车", now);
        // The meal may be reimbursed and still waits; the taxi may be reimbursed and already has
        // been; the third bill is never marked.
        meal.setBaoxiao_allow(1);
        taxi.setBaoxiao_allow(1);
        taxi.setBaoxiao_had((short) 1); // reimbursed
        UserBillService.getInstance().saveBill(meal);
        UserBillService.getInstance().saveBill(taxi);
        Book.bill(sheet, Book.FOOD, 30, 0, "自己的午饭", now);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragment_type", CommonActivity.FRAGMENT_TYPE_STATIS);
        Activity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        Book.tap(activity, "报销统计");
        // To reimburse is the meal's 150 and reimbursed is the taxi's 60; the 30 lunch counts in
        // neither total.
        Book.await(() -> "150".equals(((HorizontallyBarLayout) activity.findViewById(R.id.gbl_allow)).getValue()));
        assertEquals("60", ((HorizontallyBarLayout) activity.findViewById(R.id.gbl_hat)).getValue());
        // The first title tab shows the to-reimburse label with the count on a second line: one
        // bill.
        assertEquals("待报销\n1笔", ((TabLayout) activity.findViewById(R.id.tl_title)).getTabAt(0).getText().toString());
        assertEquals(1, Book.texts(activity, "个人分析").size()); // the tab row stays
    }

    /**
     * Appends, in depth-first order, the text of every TextView at or under view to out and
     * returns out, so each caller passes a new list.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
