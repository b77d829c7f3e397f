/*
 * Checks making a book from a template on AddSheetActivity with native graphics, so only real
 * image data decodes. A first book is made as a baseline, then the template list is awaited and
 * its first row's name and decoded cover are checked. Tapping that row must add exactly one
 * visible book and switch the current sheet. The new book's name must differ from the first, with
 * 8 and 4 categories for the two types and 4 members, and EditSheetActivity must be started with
 * it.
 */
package com.selravo.wjz.activity.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * J27: the templates show their covers, read from the file host (the server stand-in); a book made from a template
 * takes the template's name, categories and members and becomes the current book. Native graphics: only a real
 * picture decodes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddSheetActivityTest {
    @Test
    public void tappingATemplateCreatesABookWithItsCategories() {
        // The baseline book's name and id are compared with the book the template makes.
        UserSheetDb first = SheetFixture.newBook();
        long uid = UserInfoUtil.getInstance().getUid();
        // Counted before the tap so the wait can look for exactly one more.
        long books = UserSheetService.getInstance().countVisibleSheets(uid);

        AddSheetActivity activity = Robolectric.buildActivity(AddSheetActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rl_list);
        // The template list fills asynchronously, so rows are awaited before the first is read.
        SheetFixture.runUntil(() -> list.getChildCount() > 0);
        assertEquals("日常账本", ((TextView) list.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
        ImageView cover = list.getChildAt(0).findViewById(R.id.iv_cover);
        // The cover is a BitmapDrawable only once the image has been fetched and decoded.
        SheetFixture.runUntil(() -> cover.getDrawable() instanceof BitmapDrawable);
        list.getChildAt(0).performClick();
        // Both the count and the current sheet are awaited, so the assertions below read the new
        // book.
        SheetFixture.runUntil(() -> UserSheetService.getInstance().countVisibleSheets(uid) == books + 1
                && PresenterController.getInstance().getSheetId() != first.getId());

        UserSheetDb made = UserSheetService.getInstance().getSheet(PresenterController.getInstance().getSheetId());
        assertNotEquals(first.getName(), made.getName());   // the second book of the same template gets a name of its own
        // listCatalogsByType with true must return 8 categories and with false 4 for the new book.
        assertEquals(8, UserSheetCatalogService.getInstance().listCatalogsByType(made.getId(), true).size());
        assertEquals(4, UserSheetCatalogService.getInstance().listCatalogsByType(made.getId(), false).size());
        assertEquals(4, UserMemberService.getInstance().findVisibleMembers(made.getId()).size());   // the default members
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditSheetActivity.class.getName(), next.getComponent().getClassName());
        // Ids are compared because the extra comes back as a deserialized copy of the book.
        assertEquals(made.getId(), ((UserSheetDb) next.getSerializableExtra("user_sheet")).getId());
    }
}
