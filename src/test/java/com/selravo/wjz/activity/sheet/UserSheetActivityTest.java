/*
 * Signs in, makes two books, and drives UserSheetActivity through its scan button, a manual sync,
 * the current-book check mark and a tap that switches books. PresenterController is the state
 * checked throughout: its sheet id is the current book, and isSyncing must be false before the
 * list is trusted. Tiles are looked up among attached RecyclerView children by their tv_name text.
 */
package com.selravo.wjz.activity.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.CaptureActivity;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.mvp.PresenterController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J26: the books page lists the user's books after a sync with the server, opens the scanner, and switches books. */
@RunWith(RobolectricTestRunner.class)
public class UserSheetActivityTest {
    @Test
    public void listsSyncsScansAndSwitchesBooks() {
        SheetFixture.signIn("jobsc-books");
        UserSheetDb first = SheetFixture.newBook();
        UserSheetDb second = SheetFixture.newBook();
        // newBook waits until its new book's id is the current one, so the second book is current
        // here.
        assertEquals(second.getId(), PresenterController.getInstance().getSheetId());
        // The camera permission is granted before the screen opens, and the scan click is then
        // expected to start CaptureActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        UserSheetActivity screen = Robolectric.buildActivity(UserSheetActivity.class, new Intent()).setup().get();
        SheetFixture.runUntil(() -> true);
        screen.findViewById(R.id.scan_fl).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        RecyclerView list = screen.findViewById(R.id.sheet_rv);
        screen.findViewById(R.id.sync_iv).performClick();
        // Both names must be shown and the sync must have ended, so the check marks read below are
        // final.
        SheetFixture.runUntil(() -> names(list).contains(first.getName()) && names(list).contains(second.getName())
                && !PresenterController.getInstance().isSyncing());
        assertEquals(List.of(second.getName()), marked(list));   // only the current book's tile shows the check

        tile(list, first.getName()).performClick();
        // Each pass advances Robolectric's clock by 100 ms through idleFor, which itself runs a
        // looper and service pass, so the 300 ms delay takes about three passes.
        SheetFixture.runUntil(() -> {
            SheetFixture.idleFor(100);   // the switch runs 300 ms after the book's categories are loaded
            return PresenterController.getInstance().getSheetId() == first.getId() && screen.isFinishing();
        });
    }

    /**
     * Matches the whole tv_name text exactly and returns the first attached tile that matches, or
     * null.
     */
    private static View tile(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Collects the names of attached tiles whose iv_select view is visible, in layout order.
     */
    private static List<String> marked(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View tile = list.getChildAt(i);
            if (tile.findViewById(R.id.iv_select).getVisibility() == View.VISIBLE) {
                names.add(((TextView) tile.findViewById(R.id.tv_name)).getText().toString());
            }
        }
        return names;
    }

    /**
     * Names of all attached tiles in layout order, used to wait until both books appear.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }
}
