package com.selravo.wjz.budget.activity;

import android.content.Intent;

import com.selravo.wjz.Book;
import com.selravo.wjz.budget.entity.param.CatelogQueryParams;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.utils.DateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** J16: the bill list of one category shows that category's bills of the month and their total, no other bill. */
@RunWith(RobolectricTestRunner.class)
public class CatelogBillListActivityTest {

    @Test
    public void listsOnlyTheCategorysBills() {
        UserSheetDb sheet = Book.open(1, "分类账本");
        long now = System.currentTimeMillis();
        Book.bill(sheet, Book.FOOD, 25.5, 0, "午饭", now);
        Book.bill(sheet, Book.FOOD, 12, 0, "早点", now - 1);
        Book.bill(sheet, Book.SALARY, 8000, 1, "三月工资", now - 2);

        // as the budget page opens it for a category row
        CatelogQueryParams params = new CatelogQueryParams();
        params.catelog_id = Book.FOOD;
        params.catelog_name = "餐饮";
        params.user_sheet_id = sheet.getId();
        params.uid = sheet.getUid();
        params.budget_time = DateHelper.getMonthKey(now);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatelogBillListActivity.class)
                .putExtra("catelog_query_params", params);
        CatelogBillListActivity list = Robolectric.buildActivity(CatelogBillListActivity.class, intent).setup().get();

        // the day's total holds both food bills and not the salary
        Book.await(() -> !Book.texts(list, "CN¥37.5").isEmpty());
        assertTrue(!Book.texts(list, "午饭").isEmpty());
        assertTrue(Book.texts(list, "三月工资").isEmpty());
    }
}
