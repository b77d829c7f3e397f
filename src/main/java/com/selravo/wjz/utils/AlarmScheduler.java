/*
 * Schedules wake-up alarms that broadcast an Intent through AlarmManager. scheduleExact fires a
 * caller-built Intent at an absolute time. scheduleClockAlarm builds an Intent for
 * BillNoticeReceiver that carries the repeat interval, message, id and sound/vibrate state, then
 * picks today's hour:minute or a later day through computeNextTrigger. The Intent's id doubles as
 * the PendingIntent request code, so scheduling again with the same id replaces the earlier alarm.
 */
package com.selravo.wjz.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.selravo.wjz.broadcast_receiver.BillNoticeReceiver;

import java.util.Calendar;

public class AlarmScheduler {
    /**
     * Reads the request code from the Intent's "id" extra, 0 when absent, and FLAG_CANCEL_CURRENT
     * cancels any pending broadcast with that code first. Only API 19 and later schedule anything
     * here.
     */
    public static void scheduleExact(Context context, long timeOfDay, Intent newIntent) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int id = newIntent.getIntExtra("id", 0);
        PendingIntent sender = PendingIntent.getBroadcast(context, id, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, timeOfDay, sender);
        }

    }

    public static void scheduleClockAlarm(Context context, int reminderCycle,
                                          int hour, int minute, int id, int week, String tickerStr,
                                          int state) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // Today at hour:minute and 10 seconds; whether this moment has already passed is decided
        // below.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hour, minute, 10);
        long intervalMillis = 0;

        // 0 means a one-shot alarm, 1 daily and 2 weekly; any other value leaves the interval at 0
        // but is still treated as repeating when the trigger is chosen.
        if (reminderCycle == 0)
            intervalMillis = 0;
        else if (reminderCycle == 1) {
            intervalMillis = AlarmManager.INTERVAL_DAY;
        } else if (reminderCycle == 2) {
            intervalMillis = AlarmManager.INTERVAL_DAY * 7;
        }

        Intent newIntent = new Intent("com.wjz.alarm.clock");
        newIntent.putExtra("intervalMillis", intervalMillis);
        newIntent.putExtra("msg", tickerStr);
        newIntent.putExtra("id", id);
        newIntent.putExtra("soundOrVibrator", state);

        // The explicit component sends the broadcast to BillNoticeReceiver whatever the action
        // string is.
        newIntent.setComponent(new ComponentName(context, BillNoticeReceiver.class));
        PendingIntent sender = PendingIntent.getBroadcast(context, id, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // From API 19 even repeating cycles get a single exact alarm, and the interval only
        // travels in the extras; below API 19 repeating cycles use setRepeating with that
        // interval.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (reminderCycle != 0) {
                am.setExact(AlarmManager.RTC_WAKEUP, computeNextTrigger(week, calendar.getTimeInMillis()), sender);
            } else if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, sender);
            } else {
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            }
        } else {
            if (reminderCycle == 0) {
                if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
                    am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, sender);
                } else {
                    am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                }
            } else
                am.setRepeating(AlarmManager.RTC_WAKEUP, computeNextTrigger(week, calendar.getTimeInMillis()), intervalMillis, sender);
        }
    }

    /**
     * Returns the next moment, not before now, for the time of day in curTriggerTime on weekday
     * week (1 = Monday to 7 = Sunday), or on any day when week is 0.
     */
    private static long computeNextTrigger(int week, long curTriggerTime) {
        long triggerTime = 0;
        if (week == 0)
            return curTriggerTime <= System.currentTimeMillis() ? AlarmManager.INTERVAL_DAY + curTriggerTime : curTriggerTime;
        // Calendar numbers Sunday as 1 through Saturday as 7; the chain remaps this to Monday 1
        // through Sunday 7 so it matches week.
        int thisweek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (1 == thisweek) {
            thisweek = 7;
        } else if (2 == thisweek) {
            thisweek = 1;
        } else if (3 == thisweek) {
            thisweek = 2;
        } else if (4 == thisweek) {
            thisweek = 3;
        } else if (5 == thisweek) {
            thisweek = 4;
        } else if (6 == thisweek) {
            thisweek = 5;
        } else if (7 == thisweek) {
            thisweek = 6;
        }

        // Same weekday: today if the time is still ahead, otherwise one week later.
        if (week == thisweek) {
            if (curTriggerTime <= System.currentTimeMillis()) {
                triggerTime = AlarmManager.INTERVAL_DAY * 7 + curTriggerTime;
            } else {
                triggerTime = curTriggerTime;
            }
        } else if (week > thisweek) {
            // Example: on a Wednesday (3), week 5 adds 2 days, while week 1 takes the next branch,
            // 1 - 3 + 7 = 5 days ahead. Either product is at most 6 days, 518,400,000 ms, so it
            // fits in int before widening.
            triggerTime = curTriggerTime + (week - thisweek) * 24 * 3600 * 1000;
        } else if (week < thisweek) {
            triggerTime = curTriggerTime + (week - thisweek + 7) * 24 * 3600 * 1000;
        }

        return triggerTime;
    }
}
