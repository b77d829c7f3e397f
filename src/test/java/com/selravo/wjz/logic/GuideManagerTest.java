package com.selravo.wjz.logic;

import android.app.Activity;
import android.content.Intent;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.RecordActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J62: the record screen's "change bill way" bubble shows on the first visit only. */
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

    private static Activity visit(Intent start) {
        Activity activity = Robolectric.buildActivity(RecordActivity.class, start).setup().get();
        // The first frame attaches the toolbar; its guides are posted 400-600 ms after that.
        SheetFixture.idleFor(100);
        SheetFixture.idleFor(1000);
        return activity;
    }
}
