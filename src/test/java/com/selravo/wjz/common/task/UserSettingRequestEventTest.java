/*
 * Tests how the daily bill reminder time reaches the alarm manager. The first test picks hour 9 in
 * the time dialog on the notice list and waits for it to be saved. It then wipes the device's
 * alarms and settings and runs the settings request task, which must bring the choice back from
 * the server and schedule an alarm at 9:00. The second test sets the reminder on the device only
 * and points the API host at a port where no server answers. It checks that the same task still
 * schedules the 9 o'clock alarm.
 */
package com.selravo.wjz.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** J48: the daily reminder's time picked on the notice list comes back from the server at the next start and sets the alarm. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingRequestEventTest {

    @Test
    public void savedDailyReminderComesBackAndSetsTheAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        SheetFixture.signIn("daytips");
        CommonActivity notices = Robolectric.buildActivity(CommonActivity.class,
                new Intent(app, CommonActivity.class).putExtra("fragment_type", CommonActivity.FRAGMENY_TYPE_NOTICE_LIST)).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerview_bill_notice);
        // Without a layout pass the recycler view binds no rows, so the view clicked next would
        // not be there.
        layout(list);
        notices.findViewById(R.id.whether_show_tay_layout).performClick();
        RecyclerView times = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        layout(times);
        // Position 9 in the time list is taken as hour 9, which the saved set_inttime then
        // confirms.
        times.findViewHolderForAdapterPosition(9).itemView.performClick();
        PreferenceHelper prefs = new PreferenceHelper(app);
        // 20 is only the default read when nothing is stored; the wait ends once 9 has been saved.
        SheetFixture.runUntil(() -> prefs.getValue("set_inttime", 20) == 9);

        // a new start on a device that holds neither the choice nor its alarm
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(am);
        // Cancelling every scheduled alarm makes sure the alarm awaited below is one that the task
        // set.
        while (alarms.peekNextScheduledAlarm() != null) {
            am.cancel(alarms.peekNextScheduledAlarm().operation);
        }
        // With the flag off and the hour back at 20, the 9 checked later has to come from the
        // server's answer.
        prefs.putValue("set_day", false);
        prefs.putValue("set_inttime", 20);
        IntentHelper.startTask(app, new UserSettingRequestEvent(0));
        SheetFixture.runUntil(() -> alarms.peekNextScheduledAlarm() != null);

        assertTrue(prefs.getValue("set_day", false));
        assertEquals(9, (int) prefs.getValue("set_inttime", 20));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
    }

    @Test
    public void offlineStartSetsTheDailyReminderSavedOnTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        SheetFixture.signIn("daytipsoffline");
        PreferenceHelper prefs = new PreferenceHelper(app);
        // the reminder is on at 9, as the notice list saves it
        prefs.putValue("set_day", true);
        // The notice list keeps the hour in a JSON object keyed by the user's uid, here set to 9.
        prefs.putValue("bill_notice_list", "{\"" + UserInfoUtil.getInstance().getUid() + "\":9}");
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(am);
        while (alarms.peekNextScheduledAlarm() != null) {
            am.cancel(alarms.peekNextScheduledAlarm().operation);
        }

        // a start without network: nothing answers the settings request
        String host = ApiUrls.apiHost;
        // The settings request is pointed at port 1 on the loopback address, so no server answers.
        // The real host is restored in finally so later tests reach the server.
        ApiUrls.apiHost = "http://127.0.0.1:1";
        try {
            IntentHelper.startTask(app, new UserSettingRequestEvent(0));
            SheetFixture.runUntil(() -> alarms.peekNextScheduledAlarm() != null);
        } finally {
            ApiUrls.apiHost = host;
        }

        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
    }

    private static void layout(View view) {
        // A fixed pass of 480 by 3000 pixels lets a recycler view bind rows without a real window.
        // The height leaves room for many rows, such as position 9 in the time list.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 3000);
    }
}
