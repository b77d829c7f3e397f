/*
 * Checks the home-screen widget and the widget's voice entry under Robolectric. The first test
 * creates a widget on the shadow manager, broadcasts an update to the provider, waits until the
 * amount reads "0", then clicks the add button until an activity starts. It then builds that toast
 * activity and reads its message. The nested shadow routes component-wide updates to the widget
 * ids, so getViewFor sees what the provider draws.
 */
package com.selravo.wjz.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.widget.WidgetActivity;
import com.selravo.wjz.Book;
import com.selravo.wjz.activity.sheet.SheetFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** J51: the home-screen widget shows today's total; its add button, with no account book yet, says why it cannot record. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WjzAppWidgetProviderTest.HomeScreen.class)
public class WjzAppWidgetProviderTest {

    /** Robolectric's widget host takes updates by widget id only; the provider updates by its component. */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Turns a component update into an update of every widget id that provider owns.
            // Without this, getViewFor would keep the unupdated layout.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    public void widgetShowsTodayAndAddButtonExplains() {
        Application app = RuntimeEnvironment.getApplication();
        Book.agreed();
        SheetFixture.signIn("jobsewidget");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The widget id returned here is the only key for later view lookups.
        int id = widgets.createWidget(WjzAppWidgetProvider.class, R.layout.appwidget_layout);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(app, WjzAppWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // contentEquals compares against the CharSequence directly, so a styled text still matches
        // "0".
        SheetFixture.runUntil(() -> "0".contentEquals(((TextView) widgets.getViewFor(id).findViewById(R.id.tv_month_bill_amount)).getText()));

        View widget = widgets.getViewFor(id);
        assertEquals("0", ((TextView) widget.findViewById(R.id.tv_month_bill_amount)).getText().toString());
        assertEquals("元", ((TextView) widget.findViewById(R.id.tv_month_bill_unit)).getText().toString());
        assertEquals(app.getString(R.string.widget_bill_text), ((TextView) widget.findViewById(R.id.tv_bill_stats)).getText().toString());

        // Clears earlier starts so that the next started activity can only come from the click
        // below.
        shadowOf(app).clearNextStartedActivities();
        // Each pass clicks again until something starts. If several starts are queued,
        // getNextStartedActivity below takes the first.
        SheetFixture.runUntil(() -> {
            widgets.getViewFor(id).findViewById(R.id.iv_accounting_add).performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        Intent toast = shadowOf(app).getNextStartedActivity();
        assertEquals(WjzAppWidgetToastActivity.class.getName(), toast.getComponent().getClassName());
        WjzAppWidgetToastActivity shown = Robolectric.buildActivity(WjzAppWidgetToastActivity.class, toast).setup().get();
        assertEquals(app.getString(R.string.widget_canot_access_to_bill),
                ((TextView) shown.findViewById(R.id.tv_toast)).getText().toString());
    }

    /** The widget's voice entry opens the record panel with its hold-to-speak bar. */
    @Test
    public void voiceEntryOpensRecordPanel() {
        Book.agreed();
        SheetFixture.signIn("jobsewidgetvoice");
        // Operate type 1 is the value that opens the voice entry, as the two visibility checks
        // below show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetActivity.class)
                .putExtra("needShowTitle", false).putExtra(WidgetActivity.INTENT_OPERATE_TYPE, 1);
        WidgetActivity screen = Robolectric.buildActivity(WidgetActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_center).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tav_press_speech).getVisibility());
    }
}
