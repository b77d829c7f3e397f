/*
 * Drives the reminder flow end to end: the notice list opened in CommonActivity leads through its
 * last row to the add form, whose save first fails on the empty name and then succeeds once a
 * name, date and time are given, after which the list is laid out again to show the new entry. The
 * daily switch is then turned off and on, the alarm this schedules is fired by hand, and the
 * resulting notification's content intent must start MainViewActivity. The helpers are shared
 * steps: tap idles the main looper after a click, layout gives a view a fixed size, and
 * containsText searches a view tree.
 */
package com.selravo.wjz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.Book;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.other.NoticeAddActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** J48: add a reminder; the daily reminder's alarm posts a notification whose tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class BillNoticeFragmentTest {

    @Test
    public void addReminderAndDailyAlarmNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Book.agreed();
        SheetFixture.signIn("jobsenotice");
        CommonActivity notices = Robolectric.buildActivity(CommonActivity.class,
                new Intent(app, CommonActivity.class).putExtra("fragment_type", CommonActivity.FRAGMENY_TYPE_NOTICE_LIST)).setup().get();
        // A RecyclerView binds its rows during layout, so the list is given a fixed size here
        // before getChildAt is read.
        RecyclerView list = notices.findViewById(R.id.recyclerview_bill_notice);
        layout(list);
        // The add row is expected to be the last bound child, which holds only while every row
        // fits in the 1600 px height.
        assertTrue(containsText(list.getChildAt(list.getChildCount() - 1), "添加记账提醒"));
        list.getChildAt(list.getChildCount() - 1).performClick();
        // getNextStartedActivity removes the intent it returns, so later reads see only later
        // starts.
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(NoticeAddActivity.class.getName(), add.getComponent().getClassName());

        NoticeAddActivity form = Robolectric.buildActivity(NoticeAddActivity.class, add).setup().get();
        // With no name entered, saving shows a toast and leaves the form open.
        tap(form.findViewById(R.id.tv_save));
        assertEquals("提醒名称不能为空", SheetFixture.toast());
        tap(form.findViewById(R.id.relay_notice_name));
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        name.getInputEditText().setText("信用卡还款");
        name.getActionButton(DialogAction.POSITIVE).performClick();
        // The date, then the time, as the pickers hand them over.
        tap(form.findViewById(R.id.relay_notice_time));
        // Calendar month 0 is January, so the reminder falls on 15 January of next year, which
        // stays in the future whatever day the test runs.
        form.onDateSet(null, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 15);
        form.onTimeSet(null, 9, 30, 0);
        tap(form.findViewById(R.id.tv_save));
        // The form finishes after its save completes, so the list is laid out again only once
        // isFinishing is true.
        SheetFixture.runUntil(form::isFinishing);
        layout(list);
        assertTrue(containsText(list, "信用卡还款"));

        // The daily reminder: switched off and on again, it sets the alarm.
        SwitchCompat daily = notices.findViewById(R.id.sc_remind);
        // The first click turns the switch off, as the assertion checks; the second turns it back
        // on, which is the step that sets the alarm.
        daily.performClick();
        assertFalse(daily.isChecked());
        daily.performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm reads the next scheduled alarm without removing it; its operation
        // is the PendingIntent the alarm would fire.
        PendingIntent alarm = alarms.peekNextScheduledAlarm().operation;
        // The shadow AlarmManager only records alarms, so the PendingIntent's saved intent is
        // broadcast directly, and the idle lets the receiver run.
        app.sendBroadcast(shadowOf(alarm).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) reads the first notification posted in this test, which here is the alarm's.
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.bill_notice), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        shadowOf(app).clearNextStartedActivities();
        notification.contentIntent.send();
        assertEquals(MainViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tap, then the main looper runs (ButterKnife's debounce takes the next tap only after that). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * EXACTLY specs force a 480×1600 px size whatever the layout params say, and the view is then
     * placed at the origin.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /**
     * Depth-first search that returns true at the first TextView, at or below view, whose text
     * contains text as a substring; a null view or one that is neither a TextView nor a ViewGroup
     * gives false.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
