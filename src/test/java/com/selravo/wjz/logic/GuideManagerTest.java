package com.selravo.wjz.logic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.RecordActivity;
import com.selravo.wjz.activity.bill.BillActivityLauncher;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.activity.bill.BillDetailsActivityTest;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.view.ItemDragView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J62: the record screen's "change bill way" bubble and the bill form's sort bubble show on the first visit only. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class GuideManagerTest {

    @Test
    public void changeBillWayBubbleShowsOnce() {
        // Bubbles bounce until tapped: frames run on Robolectric's clock only.
        ShadowChoreographer.setPaused(true);
        TestServer.get();
        Book.agreed();
        Book.open(1, "引导账本");
        RecordActivity.startActivity(RuntimeEnvironment.getApplication(), 1); // voice: its keyboard icon bears the text-input guide
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String changeWay = RuntimeEnvironment.getApplication().getString(R.string.guide_tips_change_bill_way);

        Activity first = visit(start);
        assertEquals(1, Book.texts(first, changeWay).size());
        assertTrue(GuideManager.isGuideShown(first, GuideManager.GUIDE_CHANGE_BILL_WAY));
        // Tapping dismisses it; the queued text-input bubble shows next, tap that away too.
        Book.tap(first, changeWay);
        Book.tap(first, first.getString(R.string.guide_tips_text_input_way));
        first.finish();

        Activity second = visit(start);
        assertEquals(0, Book.texts(second, changeWay).size());
    }

    @Test
    public void sortBubbleStandsOverFirstCategoryOnce() {
        ShadowChoreographer.setPaused(true);
        SheetFixture.signIn("排序");   // the book's owner may sort its categories
        SheetFixture.newBook();
        GuideManager.markGuideShown(RuntimeEnvironment.getApplication(), GuideManager.GUIDE_CHANGE_BILL_WAY);
        String sort = RuntimeEnvironment.getApplication().getString(R.string.label_sort_catelogs_hint);

        BillDetailsActivity form = openForm();
        View laidOut = ((ItemDragView) Book.texts(form, "餐饮").get(0).getParent()).getIconView();
        while (laidOut.getWidth() == 0) {
            SheetFixture.idleFor(50);   // the icon laid out: the bubble is due 800 ms later
        }
        // a sync ends before the bubble's delay is over (as SyncTaskEvent announces it): the grid is rebuilt
        PresenterController.getInstance().notifySynCompleted(null, 0, 1);
        assertFalse(laidOut.isAttachedToWindow());
        SheetFixture.idleFor(1000);
        SheetFixture.idleFor(100);   // the bubble is laid out on the next frame

        assertEquals(1, Book.texts(form, sort).size());
        View bubble = Book.texts(form, sort).get(0);
        View food = Book.texts(form, "餐饮").get(0);
        View icon = ((ItemDragView) food.getParent()).getIconView();
        int[] at = new int[2];
        bubble.getLocationOnScreen(at);
        int[] iconAt = new int[2];
        icon.getLocationOnScreen(iconAt);
        // on the screen, its foot on the first category's icon (it bounces by eight_dp)
        int bounce = form.getResources().getDimensionPixelSize(R.dimen.eight_dp);
        assertTrue(at[1] >= 0 && Math.abs(at[1] + bubble.getHeight() - iconAt[1]) <= bounce);
        assertTrue(at[0] < iconAt[0] + icon.getWidth() && at[0] + bubble.getWidth() > iconAt[0]);
        // a touch closes it, the next one picks the category
        BillDetailsActivityTest.finger(form, bubble);
        assertEquals(0, Book.texts(form, sort).size());
        BillDetailsActivityTest.finger(form, food);
        SheetFixture.idleFor(100);
        assertEquals(2, Book.texts(form, "餐饮").size());
        form.finish();

        form = openForm();
        SheetFixture.idleFor(1000);
        assertEquals(0, Book.texts(form, sort).size());
    }

    @Test
    public void multiBitGuidesKeepToThemselves() {
        SheetFixture.baseData();   // the first start's import ends before the next test
        GuideManager.markGuideShown(RuntimeEnvironment.getApplication(), GuideManager.GUIDE_NETWORK_BROKEN_WHEN_BILL);   // 0x40000102
        assertFalse(GuideManager.isGuideShown(RuntimeEnvironment.getApplication(), GuideManager.GUIDE_CAN_NOT_EDIT));   // 0x100
        GuideManager.markGuideShown(RuntimeEnvironment.getApplication(), GuideManager.GUIDE_SELECT_REIMBURSING);   // 0x10
        assertFalse(GuideManager.isGuideShown(RuntimeEnvironment.getApplication(), GuideManager.GUIDE_START_BILL));   // 0x40000012
        assertTrue(GuideManager.isGuideShown(RuntimeEnvironment.getApplication(), GuideManager.GUIDE_NETWORK_BROKEN_WHEN_BILL));
    }

    private static BillDetailsActivity openForm() {
        BillActivityLauncher.launchBill(RuntimeEnvironment.getApplication(), 0, null);
        BillDetailsActivity form = Robolectric.buildActivity(BillDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        SheetFixture.idleFor(100);   // the first frame lays out the categories
        return form;
    }

    private static Activity visit(Intent start) {
        Activity activity = Robolectric.buildActivity(RecordActivity.class, start).setup().get();
        // The first frame attaches the toolbar; its guides are posted 400-600 ms after that.
        SheetFixture.idleFor(100);
        SheetFixture.idleFor(1000);
        return activity;
    }
}
