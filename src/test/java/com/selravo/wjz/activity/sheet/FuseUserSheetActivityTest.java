/*
 * Builds two books with bills, then walks FuseUserSheetActivity and ConfirmFuseActivity through
 * picking the second book and confirming. The first screen receives the target wrapped in a
 * VUserSheet and starts the confirm screen with the picked book's id in "be_merge_sheet_id". The
 * merge counts as finished once the merged book's stored status is -1, and then the bill counts of
 * both books are compared.
 */
package com.selravo.wjz.activity.sheet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.view.VUserSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J30: merging a second book into the first moves its bills over and removes it. */
@RunWith(RobolectricTestRunner.class)
public class FuseUserSheetActivityTest {
    @Test
    public void mergedBookBringsItsBills() {
        UserSheetDb target = SheetFixture.newBook();
        UserSheetDb other = SheetFixture.newBook();
        // The target starts with 1 bill and the other book with 2, so after the merge the expected
        // counts are 1 + 2 = 3 and 0.
        SheetFixture.bill(target, 12.5, 1, "午饭");
        SheetFixture.bill(other, 30, 2, "打车");
        SheetFixture.bill(other, 8, 1, "咖啡");

        FuseUserSheetActivity fuse = Robolectric.buildActivity(FuseUserSheetActivity.class,
                new Intent().putExtra("user_sheet", new VUserSheet().assignment(target))).setup().get();
        RecyclerView list = fuse.findViewById(R.id.rlv_datalist);
        // The test waits both for all four rows and for the merge button to become visible, so the
        // clicks below land on a screen that has finished loading.
        SheetFixture.runUntil(() -> list.getAdapter().getItemCount() == 4 && fuse.findViewById(R.id.tv_merge).getVisibility() == View.VISIBLE);
        list.scrollToPosition(3);   // the one candidate, under the target and the two headers
        // scrollToPosition only requests the scroll, and the view holder exists only after a
        // layout pass, hence the wait.
        SheetFixture.runUntil(() -> list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        fuse.findViewById(R.id.tv_merge).performClick();
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it
        // with getNextStartedActivity.
        SheetFixture.runUntil(() -> shadowOf(fuse).peekNextStartedActivity() != null);
        Intent next = shadowOf(fuse).getNextStartedActivity();
        assertEquals(other.getId(), next.getLongExtra("be_merge_sheet_id", 0));

        ConfirmFuseActivity confirm = Robolectric.buildActivity(ConfirmFuseActivity.class, next).setup().get();
        SheetFixture.runUntil(() -> true);
        confirm.findViewById(R.id.tv_merge).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        // The dialog's title view is looked up by its resource name in the app's package rather
        // than through the app's R class.
        TextView title = asked.findViewById(confirm.getResources().getIdentifier("alertTitle", "id", confirm.getPackageName()));
        assertEquals(confirm.getString(R.string.fuse_sheet_prompt), title.getText().toString());
        // confirmDialog taps the positive button and runs one looper and service pass.
        SheetFixture.confirmDialog();
        // The test waits until the merged book's stored status becomes -1.
        SheetFixture.runUntil(() -> UserSheetService.getInstance().getSheet(other.getId()).getStatus() == -1);

        assertEquals(3, UserBillService.getInstance().countBySheet(target.getId()));
        assertEquals(0, UserBillService.getInstance().countBySheet(other.getId()));
    }
}
