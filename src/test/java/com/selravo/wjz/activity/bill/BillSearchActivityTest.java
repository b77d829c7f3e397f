/*
 * Searches and filters bills in books built with the Book helper, checking what the result screens
 * display. Robolectric records the activities each screen starts instead of running them, so each
 * test builds the next screen from the recorded Intent. The first test picks a category filter on
 * its chooser screen and checks the total on the result screen. The second goes from a month
 * expense cell straight to the results. The third checks that the minimum amount field cuts a
 * pasted amount to two decimals.
 */
package com.selravo.wjz.activity.bill;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.ui.view.headviewcostincome.CostIncomeHeadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J17: search bills, type "category" chosen on its own screen; the results total the recorded bill of that category only.
 * J11/J12: the band's month expense cell opens the same result screen on the month's expense bills.
 */
@RunWith(RobolectricTestRunner.class)
public class BillSearchActivityTest {

    @Test
    public void categoryFilterFindsTheRecordedBill() {
        // Each test opens its own book, and the bills below are written into that book.
        UserSheetDb sheet = Book.open(1, "查账本");
        long now = System.currentTimeMillis();
        // Direction 0 records an expense and 1 an income, matching the "income one" that is
        // unticked on the chooser later.
        Book.bill(sheet, Book.FOOD, 25.5, 0, "午饭", now - 3600_000L);
        Book.bill(sheet, Book.SALARY, 8000, 1, "三月工资", now - 7200_000L);

        BillSearchActivity search = Robolectric.buildActivity(BillSearchActivity.class).setup().get();
        // The search screen fills in its labels after setup, so the test polls until the 类别 row
        // exists before tapping it.
        Book.await(() -> !Book.texts(search, "类别").isEmpty());
        Book.tap(search, "类别");

        Intent chooseIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(BillSearchChooseTypeActivity.class.getName(), chooseIntent.getComponent().getClassName());
        BillSearchChooseTypeActivity choose = Robolectric.buildActivity(BillSearchChooseTypeActivity.class, chooseIntent).setup().get();
        ViewGroup rows = choose.findViewById(R.id.recyclerview_chose_type);
        // Polls until the chooser's list has bound a row for 餐饮, since the rows appear only after
        // the categories load.
        Book.await(() -> rowOf(rows, "餐饮") != null);
        // every category starts ticked; untick the income one to keep only food
        ((CheckBox) rowOf(rows, "工资").findViewById(R.id.checkbox_choose_type)).performClick();
        // Calling the menu handler with the confirm id stands in for a tap on the toolbar item.
        choose.onItemSelectListener(R.id.action_sure);

        // The search is sent from the search screen, which must already hold the category choice
        // confirmed above.
        search.findViewById(R.id.tv_action).performClick();
        Intent resultIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(BillSearchResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        BillSearchResultActivity result = Robolectric.buildActivity(BillSearchResultActivity.class, resultIntent).setup().get();
        // the result totals hold the food bill and not the salary
        Book.await(() -> !Book.texts(result, "CN¥25.5").isEmpty());
        // The salary would show as CN¥8,000 with a grouping comma, so finding no such text shows
        // the filter dropped it.
        assertTrue(Book.texts(result, "CN¥8,000").isEmpty());
    }

    @Test
    public void monthExpenseCellListsTheMonthsExpenseBills() {
        UserSheetDb sheet = Book.open(1, "月账本");
        long now = System.currentTimeMillis();
        Book.bill(sheet, Book.FOOD, 25.5, 0, "午饭", now);
        Book.bill(sheet, Book.FOOD, 25, 0, "晚饭", now);
        Book.bill(sheet, Book.SALARY, 4500, 1, "工资单", now);

        // the band's month expense cell (type 1), tapped as on the main screen
        CostIncomeHeadLayout cell = new CostIncomeHeadLayout(RuntimeEnvironment.getApplication());
        cell.setTypeString("1");
        cell.inflateLayout();
        // The cell was built on the application context, so it starts the result screen from
        // there; the Intent is therefore read from the application's shadow below.
        cell.performClick();

        Intent resultIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BillSearchResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        BillSearchResultActivity result = Robolectric.buildActivity(BillSearchResultActivity.class, resultIntent).setup().get();
        // The expected total comes from the two expense bills only: 25.5 + 25 = 50.5. The 4500
        // income is left out.
        Book.await(() -> !Book.texts(result, "午饭").isEmpty() && !Book.texts(result, "晚饭").isEmpty()
                && !Book.texts(result, "CN¥50.5").isEmpty());
        assertTrue(Book.texts(result, "工资单").isEmpty());
    }

    @Test
    public void pastedAmountWithFourDecimalsIsCutToTwo() {
        Book.open(1, "查账本");
        BillSearchActivity search = Robolectric.buildActivity(BillSearchActivity.class).setup().get();
        EditText min = search.findViewById(R.id.et_left_amount_input);
        // The insert below goes in at the selection end of the focused field, as a paste does.
        min.requestFocus();
        assertTrue(min.hasFocus());
        // a paste puts the whole text in at the cursor, which then stands after it
        min.getText().insert(min.getSelectionEnd(), "12.3456");
        // The pasted 12.3456 keeps two decimals and becomes 12.34, which is five characters. The
        // cursor therefore stands at 5, after the cut text, rather than at 7 where the full paste
        // would have ended.
        assertEquals("12.34", min.getText().toString());
        assertEquals(5, min.getSelectionEnd());
    }

    /**
     * Scans only the rows the list has currently attached, and returns null when none matches,
     * which keeps the await above polling. startsWith also matches a name label that carries more
     * text after the category.
     */
    private static View rowOf(ViewGroup list, String category) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.text_name_choose_type);
            if (name != null && name.getText().toString().startsWith(category)) {
                return row;
            }
        }
        return null;
    }
}
