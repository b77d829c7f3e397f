/*
 * Drives WishListTabActivity under Robolectric on its wish-list and budget tabs. openInput signs a
 * user in, opens book 1, starts the activity on tab index 1, clicks the add button once it shows,
 * and returns the input dialog. The wish tests type into that dialog, save, and then check the
 * activity's texts or ShopListMemoryDataManager's lists. The budget tests start the activity with
 * no tab extra; one of them runs BudgetDetailSetActivity by hand and passes its result back. The
 * activity field is shared by the helpers, lambdas and asserts, so each test sets it before any of
 * them read views.
 */
package com.selravo.wjz.shoplist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.budget.activity.BudgetDetailSetActivity;
import com.selravo.wjz.shoplist.data.ItemVM;
import com.selravo.wjz.shoplist.data.ShopListItemHeadVM;
import com.selravo.wjz.shoplist.data.ShopListItemVM;
import com.selravo.wjz.shoplist.helper.comparator.MustHaveVmComparator;
import com.selravo.wjz.shoplist.helper.ShopListMemoryDataManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J39: a wish typed on the wish-list tab is saved on the server and listed; ticked, it counts as bought. */
@RunWith(RobolectricTestRunner.class)
public class WishListTabActivityTest {
    /**
     * Set by openInput or by the test body. Both assertTabTitlesRead and the await lambdas read
     * it, so it must be assigned before they run.
     */
    private WishListTabActivity activity;

    /** Opens the wish-list tab of a signed-in user's book and its input dialog. */
    private Dialog openInput(String user) {
        TestServer.get(); // before the first request
        SheetFixture.signIn(user);
        Book.open(1, "日常账本");
        // Index 1 puts up the wish-list tab. budgetTabShowsAlone builds the activity without this
        // extra and finds ivAddShopList hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WishListTabActivity.class)
                .putExtra("bundle_key_tab_index", 1);
        // setup() runs create, start and resume, so findViewById works as soon as get() returns.
        activity = Robolectric.buildActivity(WishListTabActivity.class, intent).setup().get();
        // The test waits for the add button to be shown rather than asserting at once, so the
        // click below reaches a visible view.
        Book.await(() -> {
            View add = activity.findViewById(R.id.ivAddShopList);
            return add != null && add.isShown();
        });
        activity.findViewById(R.id.ivAddShopList).performClick();
        // getLatestDialog is null until a dialog has been created, so the null check comes before
        // isShowing.
        Book.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the dialog focuses the name field first
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addedWishIsListed() {
        Dialog input = openInput("jobsd-wish");
        assertTabTitlesRead(); // the wish-list tab selected
        ((EditText) input.findViewById(R.id.editInput)).setText("降噪耳机");
        ((EditText) input.findViewById(R.id.editPrice)).setText("199");
        // Saving gives no return value to check. The test instead waits for a view carrying the
        // typed name to appear in the activity.
        input.findViewById(R.id.tvSaveShoplist).performClick();
        Book.await(() -> !Book.texts(activity, "降噪耳机").isEmpty());

        // Ticking it marks it bought on the server: it leaves the wanted list.
        View row = Book.texts(activity, "降噪耳机").get(0);
        // Climbs from the matched text view to the RecyclerView's direct child, which is the row,
        // so rlCBHave is looked up in this wish's row only. The text must sit inside a
        // RecyclerView, or the climb passes the view root.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.rlCBHave).performClick();
        // Waits for exactly one bought item. The next two lines then check that it is this wish
        // and that nothing is left wanted.
        Book.await(() -> ShopListMemoryDataManager.getInstance().getAlreadyHaveList().size() == 1);
        assertEquals("降噪耳机", ShopListMemoryDataManager.getInstance().getAlreadyHaveList().get(0).getName());
        assertTrue(ShopListMemoryDataManager.getInstance().getWantedList().isEmpty());
    }

    @Test
    public void wishPriceIsKeptToTheCent() {
        Dialog input = openInput("jobsd-wish-cent");
        ((EditText) input.findViewById(R.id.editInput)).setText("台灯");
        ((EditText) input.findViewById(R.id.editPrice)).setText("19.99");
        // The price "19.99" must show back unchanged. A value that lost a cent on the way through
        // would show as 19.98 and never match.
        input.findViewById(R.id.tvSaveShoplist).performClick();
        Book.await(() -> !Book.texts(activity, "19.99").isEmpty()); // 1999 cents, not 1998
    }

    /** Opened on its budget tab, the screen shows that tab alone, not the wish list over it. */
    @Test
    public void budgetTabShowsAlone() {
        TestServer.get();
        SheetFixture.signIn("p37-tab-alone");
        Book.open(1, "日常账本");
        activity = Robolectric.buildActivity(WishListTabActivity.class).setup().get();
        // Idles a second of main-looper time before the check, so delayed work that could still
        // show the wish list has had its chance.
        SheetFixture.idleFor(1000);
        assertFalse(activity.findViewById(R.id.ivAddShopList).isShown());
    }

    /** J16/J37: a budget set from the budget tab shows at once on the tab, with its category row. */
    @Config(qualifiers = "w360dp-h1400dp") // the set screen lays out its category rows
    @Test
    public void budgetSetOnTabIsShownWithItsCategory() {
        TestServer.get();
        SheetFixture.signIn("p37-tab-budget");
        // The 25.5 amount recorded here is what the test later waits to see as "总支出 25.5" on the
        // tab.
        Book.bill(Book.open(1, "日常账本"), Book.FOOD, 25.5, 0, "午饭", System.currentTimeMillis()); // its spending chart shows
        activity = Robolectric.buildActivity(WishListTabActivity.class).setup().get();
        SheetFixture.idleFor(1000);
        assertTabTitlesRead(); // the budget tab selected
        // Clicking theme_text starts an activity for result. Robolectric does not run it, so the
        // test builds BudgetDetailSetActivity itself from the captured intent.
        activity.findViewById(R.id.theme_text).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        BudgetDetailSetActivity set = Robolectric.buildActivity(BudgetDetailSetActivity.class, asked.intent).setup().get();
        SheetFixture.idleFor(1000);
        // The first row's field gets 1000 and the second's 20. This needs both children laid out,
        // which the tall screen qualifier on this test provides.
        RecyclerView rows = set.findViewById(R.id.recycler_view);
        ((EditText) rows.getChildAt(0).findViewById(R.id.title_edit)).setText("1000");
        ((EditText) rows.getChildAt(1).findViewById(R.id.title_edit)).setText("20");
        SheetFixture.tapMenu(set, R.id.action_finish);
        // Waiting until the set screen is finishing ensures its result code and intent are set
        // before they are read.
        Book.await(set::isFinishing);
        // Hands the set screen's result back to the tab by hand. The captured intent is what lets
        // Robolectric match the original request.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        Book.await(() -> !Book.texts(activity, "总支出 25.5").isEmpty());
        Book.await(() -> !Book.texts(activity, "餐饮").isEmpty());
        // the tab names the month once: "12月预算"
        assertEquals(java.time.LocalDate.now().getMonthValue() + "月预算", ((TextView) activity.findViewById(R.id.tvTabBudget)).getText().toString());
    }

    /** Both tab titles, the selected one and the other, stand out from what is drawn behind them. */
    private void assertTabTitlesRead() {
        // For each title, the loop walks up from the title through its parents to the first fully
        // opaque fill, falling back to white. For example, a transparent title inside a parent
        // with an opaque ColorDrawable is measured against that parent's color.
        for (int id : new int[]{R.id.tvTabBudget, R.id.tvTabShopList}) {
            TextView title = activity.findViewById(id);
            int behind = Color.WHITE;
            for (View v = title; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                // getCurrent() takes the state-list entry for the view's present state, so a
                // selected tab is measured against its selected background.
                Drawable fill = v.getBackground() == null ? null : v.getBackground().getCurrent();
                int c = fill instanceof ColorDrawable ? ((ColorDrawable) fill).getColor()
                        : fill instanceof GradientDrawable && ((GradientDrawable) fill).getColor() != null
                        ? ((GradientDrawable) fill).getColor().getDefaultColor() : Color.TRANSPARENT;
                // Fills that are not fully opaque are skipped rather than blended, so a
                // half-transparent layer counts as nothing.
                if (Color.alpha(c) == 255) {
                    behind = c;
                    break;
                }
            }
            // A contrast ratio of at least 1.5 is required. White text on a white fill gives 1.0
            // and fails, with the title and "(selected)" in the message.
            assertTrue(title.getText() + (title.isSelected() ? " (selected)" : ""),
                    ColorUtils.calculateContrast(title.getCurrentTextColor(), behind) > 1.5);
        }
    }

    /** The wanted list, sorted after an edit, keeps its 最近要买 header above the wishes. */
    @Test
    public void sortedWishesStayUnderTheirHeader() {
        ShopListItemHeadVM header = new ShopListItemHeadVM();
        List<ItemVM> list = new ArrayList<>(Arrays.asList(new ShopListItemVM(), header));
        // The header starts second; the comparator must still sort it first.
        Collections.sort(list, new MustHaveVmComparator());
        assertEquals(header, list.get(0));
    }

    @Test
    public void wishWithoutPriceIsRefused() {
        Dialog input = openInput("a09-wish-noprice");
        ((EditText) input.findViewById(R.id.editInput)).setText("台灯");
        input.findViewById(R.id.tvSaveShoplist).performClick();
        // Runs the pending main-looper work so the toast has been posted before it is read. The
        // dialog stays open because the save was refused.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入预计价格", SheetFixture.toast());
        assertTrue(input.isShowing());
    }
}
