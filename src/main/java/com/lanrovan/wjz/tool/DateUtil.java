/*
 * Static time-formatting helpers. formatTime renders epoch milliseconds with a SimpleDateFormat
 * pattern in the default time zone. formatElapsed splits a duration into hours, minutes, seconds
 * and milliseconds. getGmtOffset feeds the default zone's raw offset to formatGmtOffset, which
 * uses appendPadded for two-digit fields.
 */
package com.lanrovan.wjz.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    public static String formatTime(long time, String formatString) {
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        Date date = new Date();
        date.setTime(time);
        return format.format(date);
    }

    public static String formatElapsed(long beginTime, long endTime) {

        // A negative duration yields null rather than a string.
        if (endTime < beginTime) {
            return null;
        }

        long elapsedTime = endTime - beginTime;

        // Each unit is taken off before the next is computed. For example, 3,723,456 ms gives hour
        // 1, min 2, sec 3, ms 456.
        int hour = (int) (elapsedTime / (1000 * 60 * 60));
        elapsedTime -= hour * (1000L * 60 * 60);

        int min = (int) (elapsedTime / (1000 * 60));
        elapsedTime -= min * (1000L * 60);

        int sec = (int) (elapsedTime / (1000L));
        elapsedTime -= sec * (1000L);

        int ms = (int) (elapsedTime / 1L);

        String str = null;

        // Leading zero units select a shorter format. For example, 5,000 ms has hour and min both
        // zero, so the seconds-and-milliseconds format is used.
        if (hour == 0 && min == 0 && sec == 0) {
            str = String.format("", ms);
        } else if (hour == 0 && min == 0) {
            str = String.format("", sec, ms);
        } else if (hour == 0) {
            str = String.format("", min, sec, ms);
        } else {
            str = String.format("", hour, min, sec, ms);
        }

        return str;
    }


    /**
     * 获取系统默认GMT偏移,格式如“GMT+08:00”
     * @return
     */
    public static String getGmtOffset() {
        TimeZone timeZone = TimeZone.getDefault();
        // getRawOffset excludes daylight saving, so the result is the zone's standard offset even
        // during summer time.
        return formatGmtOffset(timeZone.useDaylightTime(), true, true, timeZone.getRawOffset());
    }

    /**
     * 自定义格式化offset偏移
     * @param daylight 未使用
     * @param rfc822 true: 格式为"GMT+08:00" false: 格式为 "+08:00"
     * @param hasColon true: 格式为"GMT+08:00" false: 格式为"GMT+0800"
     * @param offset 偏移毫秒数
     * @return
     */
    public static String formatGmtOffset(boolean daylight, boolean rfc822, boolean hasColon, int offset) {
        int hours;
        int mins;
        char sign;
        // Converted to whole minutes, so any seconds in the offset are dropped. For example,
        // 19,800,000 ms becomes 330 minutes.
        offset = offset / 60000;

        if (offset < 0) {
            sign = '-';
            // The sign is taken out so that hours and minutes are non-negative. For example,
            // -12,600,000 ms becomes 210 minutes, which formats as "GMT-03:30".
            offset = -offset;
        } else {
            sign = '+';
        }

        // 330 minutes gives hours 5 and mins 30, so the result is "GMT+05:30", or "GMT+0530"
        // without the colon.
        hours = offset / 60;
        mins = offset % 60;

        StringBuilder gmtOffset = new StringBuilder(9);
        if (rfc822)
            gmtOffset.append("GMT");

        gmtOffset.append(sign);

        appendPadded(gmtOffset, 2, hours);

        if (hasColon)
            gmtOffset.append(':');

        appendPadded(gmtOffset, 2, mins);

        return gmtOffset.toString();
    }

    private static void appendPadded(StringBuilder build, int length, int number) {
        String str = Integer.toString(number);
        // Pads with leading zeros up to length. A number with more digits than length is appended
        // in full.
        for (int i = 0; i < length - str.length(); i++) build.append('0');
        build.append(str);
    }
}
