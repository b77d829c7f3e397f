/*
 * Opens the investment add screen for a new book and checks that an empty name is refused with a
 * toast, then types a name and submits again. It expects one child saved under the book and a
 * start of the travel sub-book list carrying that child's id. Once that list is built, the
 * controller's sub-sheet id should be the child's.
 */
package com.selravo.wjz.activity.investment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.activity.travel.TravelSheetChildListActivity;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.IntentHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J32: an investment sub-book is added to the current book and opens as the sub-book shown. */
@RunWith(RobolectricTestRunner.class)
public class InvestmentAddModifyActivityTest {
    @Test
    public void addsAnInvestmentAndOpensIt() {
        UserSheetDb book = SheetFixture.newBook();
        Intent open = IntentHelper.buildIntentFromStrings((String) null, null)
                .setClass(RuntimeEnvironment.getApplication(), InvestmentAddModifyActivity.class);
        InvestmentAddModifyActivity add = Robolectric.buildActivity(InvestmentAddModifyActivity.class, open).setup().get();
        SheetFixture.runUntil(() -> true);
        add.findViewById(R.id.tv_action).performClick();
        assertEquals(add.getString(R.string.investment_name_dont_empty), SheetFixture.toast());

        EditText name = add.findViewById(R.id.edit_investment_name);
        // typing starts with a tap that focuses the field; Robolectric's activity reports focus only as told
        name.requestFocus();
        shadowOf(add).setCurrentFocus(name);
        name.setText("基金定投");
        add.findViewById(R.id.tv_action).performClick();

        // Children are read back from the store, so this checks the save and not just the screen.
        List<UserSheetChildDb> children = UserSheetChildService.getInstance().listChildrenBySheet(book.getId());
        assertEquals(1, children.size());
        assertEquals("基金定投", children.get(0).getName());
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(TravelSheetChildListActivity.class.getName(), next.getComponent().getClassName());
        // The child is handed on as a serializable extra whose child id must match the saved row.
        InvestmentCostIncomeClass opened = (InvestmentCostIncomeClass) next.getSerializableExtra("User_sheet_child_invsettemt");
        assertEquals(children.get(0).getId(), opened.getUser_sheet_child_id());

        // The sub-sheet id is checked only after the list screen is built and its work is run,
        // since that screen is the one shown.
        Robolectric.buildActivity(TravelSheetChildListActivity.class, next).setup();
        SheetFixture.runUntil(() -> true);
        assertEquals(children.get(0).getId(), PresenterController.getInstance().getSubSheetId());
    }
}
