/*
 * Covers two label paths. The first signs in, writes a saved label file for that user with one
 * group holding one label, opens the label manager, and taps the group's last tag. It then follows
 * the edit screen that tap starts for a result: an empty name is refused, a named one finishes the
 * screen, and the result handed back adds the tag to the group. The second test builds the bill
 * query's label model for a new book and checks the category groups it appends.
 */
package com.selravo.wjz.activity.bill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.fragment.LabelFragment;
import com.selravo.wjz.mvp.model.LabelQueryModel;
import com.selravo.wjz.ui.view.TagGroup;
import com.selravo.wjz.utils.DigestUtil;
import com.selravo.wjz.utils.FileUtils;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.UserInfoUtil;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J23: the label manager (settings → labels) adds a label to a group through the edit screen and the server. */
@RunWith(RobolectricTestRunner.class)
public class LabelActivityTest {
    @Test
    public void addsALabelToAGroup() {
        SheetFixture.signIn("labels");
        // the labels the user saved before (the default groups' asset name is hidden in the source)
        String file = StoragePaths.getInstance().getTypedPath(7, DigestUtil.md5("" + UserInfoUtil.getInstance().getUser().getUid()));
        FileUtils.getInstance().saveObject("{\"label_group\":[{\"id\":1,\"name\":\"日常\",\"label_list\":"
                + "[{\"id\":1,\"groupId\":1,\"name\":\"早餐\"}]}],\"label_like\":[]}", new File(file));
        LabelActivity labels = Robolectric.buildActivity(LabelActivity.class,
                new Intent().putExtra("label_type", 1)).setup().get();
        RecyclerView list = labels.findViewById(R.id.rl_label_list);
        // The list binds after setup, so pending work runs until its first row exists.
        SheetFixture.runUntil(() -> list.getChildCount() > 0);
        TagGroup group = list.getChildAt(0).findViewById(R.id.tg_labels);
        int tags = group.getChildCount();
        group.getTagViewAt(tags - 1).performClick();   // the group's empty "+" tag

        Intent edit = shadowOf(labels).getNextStartedActivityForResult().intent;
        LabelSettingEditActivity screen = Robolectric.buildActivity(LabelSettingEditActivity.class, edit).setup().get();
        EditText name = screen.findViewById(R.id.et_setting_edit);
        // An empty name shows the can-not-empty toast and leaves the screen open, so the name can
        // be retried below.
        name.setText("");
        SheetFixture.tapMenu(screen, R.id.action_sure);
        assertEquals(screen.getString(R.string.can_not_empty), SheetFixture.toast());
        name.setText("夜宵");
        SheetFixture.tapMenu(screen, R.id.action_sure);
        SheetFixture.runUntil(screen::isFinishing);

        // Robolectric does not route the result back by itself, so the finished screen's code and
        // data are handed to the manager by hand.
        shadowOf(labels).receiveResult(edit, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        SheetFixture.runUntil(() -> group.getChildCount() == tags + 1);
        // The new label sits just before the add tag: if the group showed 早餐 and the add tag, tags
        // is 2, the group grows to 3, and 夜宵 is at index 1.
        assertEquals("夜宵", group.getTagViewAt(tags - 1).getText().toString());
    }

    /** The bill query's 分类 choice adds the book's expense and income categories before the search row. */
    @Test
    public void queryByCategoryListsTheBooksCategories() {
        SheetFixture.signIn("label-query");
        SheetFixture.newBook();
        LabelQueryModel query = new LabelQueryModel(RuntimeEnvironment.getApplication());
        query.addCatelogsLabelModel(RuntimeEnvironment.getApplication());
        List<LabelFragment.LabelGroup> groups = query.getLabelModels();
        // The category groups are read from the end, expense third from last and income second
        // from last, so with five groups they are at indexes 2 and 3.
        LabelFragment.LabelGroup expense = groups.get(groups.size() - 3);
        LabelFragment.LabelGroup income = groups.get(groups.size() - 2);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_out_categary), expense.cName);
        assertEquals("餐饮", expense.labels.get(0).name);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.income_categary), income.cName);
        assertEquals("工资", income.labels.get(0).name);
    }
}
