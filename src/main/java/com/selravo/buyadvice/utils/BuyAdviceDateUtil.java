/*
 * Decides whether an item's creation time falls in the current advice window, which turns over at
 * 10:00 local time; isSameDay compares calendar dates and backs that check.
 */
package com.selravo.buyadvice.utils;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

public class BuyAdviceDateUtil {

    /**
     * Before 10:00 today every item counts as current; from 10:00 on only items
     * created after today's 10:00 do.
     * @param creatTime createTime of hy in milliseconds
     * @return  true means time is in window period
     */
    public static boolean isWithinAdviceWindow(String creatTime) {
        // Null or empty input is outside the window; a non-numeric string would throw
        // NumberFormatException at the parse below.
        if (TextUtils.isEmpty(creatTime)) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(Long.valueOf(creatTime)));
        Date createDate = calendar.getTime();

        Calendar calendar10 = Calendar.getInstance();
        calendar10.set(calendar10.get(Calendar.YEAR), calendar10.get(Calendar.MONTH), calendar10.get(Calendar.DAY_OF_MONTH), 10, 0, 0);
        Date date10 = calendar10.getTime();

        Calendar calendar0 = Calendar.getInstance();
        calendar0.set(calendar0.get(Calendar.YEAR), calendar0.get(Calendar.MONTH), calendar0.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Despite its name this is today's 00:00, not tomorrow's.
        Date date24 = calendar0.getTime();

        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(new Date(System.currentTimeMillis()));
        Date dateNow = calendarNow.getTime();


        // Example: at 09:00 an item from 15:00 yesterday is on another day and now lies between
        // midnight and 10:00, so it counts; at 11:00 both branches fall through.
        if (isSameDay(createDate, dateNow)) {
            // in today time period
            if (dateNow.before(date10)) {
                return true;
            }
        } else {
            //in previous day time period
            if (dateNow.before(date10) && dateNow.after(date24)) {
                return true;
            }
        }
        // Past 10:00 only items after today's 10:00 pass: at 11:00 an item from 10:30 is in, one
        // from 09:30 is out.
        return createDate.after(date10);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return BuyAdviceDateUtil.isSameDay(cal1, cal2);
    }

    /**
     * Compares year, month and day in each calendar's own time zone, ignoring time of day; null
     * arguments throw rather than return false.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH));
    }

}
