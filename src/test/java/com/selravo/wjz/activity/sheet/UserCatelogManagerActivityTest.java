/*
 * Checks UserCatelogManagerActivity and AddCatelogActivity against a new book's expense
 * categories. It reads the list first, then the add screen's validation toasts, then a stored
 * category and the refreshed list. The add screen is built from the intent the manager starts from
 * its toolbar menu. The stored category is read through the catalog service before the test waits
 * for the manager's list to catch up. A second test starts the add screen with an empty intent.
 */
package com.selravo.wjz.activity.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.greendao.UserSheetDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J22: the book's expense categories are listed, and a new one (name and icon) is added to the book. */
@RunWith(RobolectricTestRunner.class)
public class UserCatelogManagerActivityTest {
    @Test
    public void addsACategoryToTheCurrentBook() {
        UserSheetDb book = SheetFixture.newBook();
        UserCatelogManagerActivity manager = Robolectric.buildActivity(UserCatelogManagerActivity.class,
                new Intent().putExtra("is_income", (short) 0)).setup().get();
        RecyclerView list = manager.findViewById(R.id.rlv_datalist);
        // The book made by newBook is expected to list 8 categories, so one add must bring the
        // list to 9.
        SheetFixture.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);

        SheetFixture.tapMenu(manager, R.id.action_add_catelog);
        Intent add = shadowOf(manager).getNextStartedActivity();
        AddCatelogActivity screen = Robolectric.buildActivity(AddCatelogActivity.class, add).setup().get();
        RecyclerView icons = screen.findViewById(R.id.rlv_datalist);
        // More than one attached child means the icon grid has been laid out and can be tapped.
        SheetFixture.runUntil(() -> icons.getChildCount() > 1);
        EditText name = screen.findViewById(R.id.et_catelog_name);

        name.setText("其他宠物");
        SheetFixture.tapMenu(screen, R.id.action_sure);
        // A name containing "其他" is rejected before the icon is checked; the second toast appears
        // only after the name passes.
        assertEquals("自定义类别不允许创建包含 '其他' 字眼的分类", SheetFixture.toast());
        name.setText("宠物");
        SheetFixture.tapMenu(screen, R.id.action_sure);
        assertEquals("请选一个图标", SheetFixture.toast());

        for (int i = 0; i < icons.getChildCount(); i++) {
            // Taps the first attached child whose adapter view type is 0 and stops, so exactly one
            // is selected.
            if (icons.getAdapter().getItemViewType(icons.getChildAdapterPosition(icons.getChildAt(i))) == 0) {
                icons.getChildAt(i).performClick();
                break;
            }
        }
        SheetFixture.tapMenu(screen, R.id.action_sure);
        // The latest toast is the failure message, so a rejected save shows its reason.
        assertTrue(SheetFixture.toast(), screen.isFinishing());
        assertNotNull(UserSheetCatalogService.getInstance().findByUserSheetIncomeName(book.getId(), (short) 0, "宠物"));
        // 8 starting categories plus the new one give 9.
        assertEquals(9, UserSheetCatalogService.getInstance().listCatalogsByType(book.getId(), true).size());
        // The manager's list refreshes asynchronously, so its count is awaited rather than
        // asserted.
        SheetFixture.runUntil(() -> list.getAdapter().getItemCount() == 9);
    }

    /** Started without its arguments, the add screen closes itself instead of failing to start. */
    @Test
    public void addScreenWithoutArgumentsCloses() {
        AddCatelogActivity screen = Robolectric.buildActivity(AddCatelogActivity.class, new Intent()).setup().get();
        // Right after setup, with no extras, the screen is already finishing.
        assertTrue(screen.isFinishing());
    }
}
