/*
 * Publishes a notice on TestServer and opens NoticeGfActivity through a view intent, then waits
 * for the list to fill. The list is laid out by hand so its last row exists, and the test waits
 * for that row's picture. Finally it follows the row's tap into PlanckWebViewActivity.
 */
package com.selravo.wjz.activity.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selravo.wjz.R;
import com.selravo.wjz.Book;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.sdk.planck.PlanckWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J49: an official notice the server publishes is listed as its picture; a tap opens its page with a share button. */
@RunWith(RobolectricTestRunner.class)
public class NoticeGfActivityTest {

    @Test
    public void publishedNoticeIsListedAndOpens() {
        // The notice's page lives under TestServer's base URL, so this link is both what is
        // published and what the web screen must be given.
        String link = TestServer.get().getBaseUrl() + "/html/notice-jobse.html";
        TestServer.get().addNotice("记账打卡活动", "连续记账七天送会员", link);
        Book.agreed();
        Intent open = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("nt://app-wjz/authorityNotice"));
        NoticeGfActivity notices = Robolectric.buildActivity(NoticeGfActivity.class, open).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerview_notice);
        SheetFixture.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The test treats the last adapter position as the row of the notice just added.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        // The list is measured and laid out at a fixed 480 by 1600 pixels. Without a layout pass
        // no view holder is bound, and findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        ImageView row = (ImageView) list.findViewHolderForAdapterPosition(last).itemView;
        // The row is the notice's picture, as the server serves it.
        SheetFixture.runUntil(() -> row.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) row.getDrawable()).getBitmap() != null);
        row.performClick();
        // The tap's intent is read from the notices screen's shadow and then reused to build the
        // web screen, carrying from_url into it.
        Intent page = shadowOf(notices).getNextStartedActivity();
        assertEquals(PlanckWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("from_url"));
        // The page carries the notice's share button in its nav bar.
        PlanckWebViewActivity web = Robolectric.buildActivity(PlanckWebViewActivity.class, page).setup().get();
        ViewGroup buttons = web.findViewById(com.android.wacai.webview.R.id.wv_web_btn_container);
        SheetFixture.runUntil(() -> buttons.getChildCount() == 1 && buttons.getChildAt(0).isShown());
    }
}
