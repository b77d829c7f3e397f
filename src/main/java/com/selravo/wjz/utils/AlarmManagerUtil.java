/*
 * Schedules exact alarms whose broadcasts go to a bill-notice receiver. setRepeatingAlarm builds a
 * time today at the given hour and minute, puts the interval, message, id and sound choice into
 * the intent, and picks the first trigger time; nextWeeklyTrigger moves that time to the requested
 * weekday. On API 19 and above each alarm is a single exact shot that carries the interval only as
 * an extra. The alarm id is also the PendingIntent request code, so setting an alarm with the same
 * id replaces the earlier one.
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

/**
 * description ： 闹钟设置工具类
 */
public class AlarmManagerUtil {
    
    /**
     * 设置准确的闹钟
     * @param context
     * @param triggerAtMillis 闹钟触发时间
     * @param intent 要发送的Intent
     */
    public static void setExactAlarm(Context context, long triggerAtMillis, Intent intent){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The request code comes from the intent's "id" extra, or 0 if it has none, and
        // FLAG_CANCEL_CURRENT replaces any pending intent with that code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, intent.getIntExtra("id", 0), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // On API levels below 19 this method schedules nothing.
        if (Build.VERSION.SDK_INT >= 19) {   // API >= 19
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        }
    }


    /**
     * 设置重复闹钟
     *
     * @param context        上下文
     * @param type           重复类型 0-ONCE 1-daily 2-weekly
     * @param hour           时
     * @param minute         分
     * @param alarmId        闹铃id
     * @param weekDay        选择每周日期
     * @param msg            提醒消息
     * @param soundOrVibrate 声音或震动
     */
    public static void setRepeatingAlarm(Context context, int type, int hour, int minute, int alarmId, int weekDay, String msg, int soundOrVibrate) {
        // 从系统服务中获取一个闹铃服务的实例
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // 设置一个闹钟，提醒时间以alarmCalendar的时间为准（注意是24小时制）
        Calendar alarmCalendar = Calendar.getInstance();
        // The seconds are fixed at 10, and the milliseconds keep their value from getInstance. For
        // example, hour 8 and minute 30 give 08:30:10 today.
        alarmCalendar.set(alarmCalendar.get(Calendar.YEAR), alarmCalendar.get(Calendar.MONTH), alarmCalendar.get(Calendar.DAY_OF_MONTH), hour, minute, 10);
        // 重复间隔：不重复、每天或每周
        long intervalMillis = 0;
        // Any type other than 0, 1 or 2 leaves the interval at 0. Type 2 is 7 × 86,400,000 =
        // 604,800,000 ms.
        if (type == 0) {
            intervalMillis = 0;
        } else if (type == 1) {
            intervalMillis = AlarmManager.INTERVAL_DAY;
        } else if (type == 2) {
            intervalMillis = AlarmManager.INTERVAL_DAY * 7;
        }

        // 创建一个说明闹钟的即将要执行的动作的描述
        Intent intent = new Intent("com.wjz.alarm.clock");
        intent.putExtra("intervalMillis", intervalMillis);
        intent.putExtra("msg", msg);
        intent.putExtra("id", alarmId);
        intent.putExtra("soundOrVibrator", soundOrVibrate);
        // The explicit component sends the broadcast straight to this receiver class.
        intent.setComponent(new ComponentName(context, BillNoticeReceiver.class));
        // 通过一个待定的Intent来发送（这里的用法有点类似通知）
        PendingIntent pi = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        /**
         * SDK_INT大于等于19 对应是4.4 即KITKAT版本
         */
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // If today's time has already passed, the alarm moves to the same time tomorrow. For
            // example, at 21:00 with hour 8, it fires tomorrow at 08:00:10. Weekly alarms instead
            // start on the next matching weekDay.
            if (type == 2) {
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, nextWeeklyTrigger(weekDay, alarmCalendar.getTimeInMillis()), pi);
            } else if (System.currentTimeMillis() > alarmCalendar.getTimeInMillis()) {
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis() + (AlarmManager.INTERVAL_DAY), pi);
            } else {
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), pi);
            }
        } else {
            // Before API 19, type 0 uses a one-shot set with the same next-day rule. Every other
            // type goes through setRepeating, starting on the weekday.
            if (type == 0) {
                if (System.currentTimeMillis() > alarmCalendar.getTimeInMillis()) {
                    alarmMgr.set(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis() + (AlarmManager.INTERVAL_DAY), pi);
                } else {
                    alarmMgr.set(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), pi);
                }
            } else {
                // Before API 19, repeating alarms start on the next matching weekDay.
                alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, nextWeeklyTrigger(weekDay, alarmCalendar.getTimeInMillis()), intervalMillis, pi);
            }
        }

    }

    /**
     * Maps the Calendar day (Sunday 1 to Saturday 7) onto a Monday-first scale that runs from
     * Monday 1 to Sunday 7, so weekDay is read in 1–7, with 0 meaning every day. The result keeps
     * firstTrigger's time of day and adds whole days to it.
     */
    private static long nextWeeklyTrigger(int weekDay, long firstTrigger) {

        int currDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        int currWeekDay = currDay;
        if (Calendar.SUNDAY == currDay) {
            currWeekDay = 7;
        } else if (Calendar.MONDAY == currDay) {
            currWeekDay = 1;
        } else if (Calendar.TUESDAY == currDay) {
            currWeekDay = 2;
        } else if (Calendar.WEDNESDAY == currDay) {
            currWeekDay = 3;
        } else if (Calendar.THURSDAY == currDay) {
            currWeekDay = 4;
        } else if (Calendar.FRIDAY == currDay) {
            currWeekDay = 5;
        } else if (Calendar.SATURDAY == currDay) {
            currWeekDay = 6;
        }

        // 0表示每天都触发
        if (weekDay == 0) {
            // weekDay 0 behaves like a daily alarm: it fires today if the time is still ahead,
            // otherwise tomorrow.
            if (firstTrigger > System.currentTimeMillis()) {
                return firstTrigger;
            }
            return firstTrigger + AlarmManager.INTERVAL_DAY;
        }

        if (weekDay == currWeekDay) {
            // 今天的提醒时间已过则推迟到下周
            if (firstTrigger > System.currentTimeMillis()) {
                return firstTrigger;
            }
            return firstTrigger + AlarmManager.INTERVAL_DAY * 7;

        } else if (weekDay > currWeekDay) {
            // Example: today is Wednesday (3) and weekDay is 5, so 2 × 86,400,000 ms are added,
            // giving Friday at the same time. The largest shift, 6 days, is 518,400,000 ms, which
            // still fits in int arithmetic.
            return firstTrigger + (weekDay - currWeekDay) * 24 * 3600 * 1000;

        } else if (weekDay < currWeekDay) {
            // Example: today is Friday (5) and weekDay is 1, so 1 − 5 + 7 = 3 days are added,
            // giving Monday. The shift is always at least one day, so whether today's time has
            // passed does not matter here.
            return firstTrigger + (weekDay - currWeekDay + 7) * 24 * 3600 * 1000;
        } else {
            return 0;
        }

    }

}
