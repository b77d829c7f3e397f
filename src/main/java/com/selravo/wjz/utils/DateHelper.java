/*
 * Converts between epoch milliseconds, Date objects and formatted strings, and computes the ranges
 * used for bills: calendar months, quarters, years, weeks starting on Sunday, and billing cycles
 * that begin on a configurable day of the month. The billing-cycle methods usually read that start
 * day from PresenterController's current sheet on every call and use 1 when no sheet is set, so
 * their results change when the current sheet changes. Times taken "with offset" add timeOffset,
 * the server-minus-device difference stored by setTimeOffset, so offset-based results match server
 * time only after that call. Many parsing and formatting helpers build a new SimpleDateFormat per
 * call and report failure as 0, "" or null instead of throwing. The methods after the names
 * comment mostly delegate to the ones above under other names.
 */
package com.selravo.wjz.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.api.YearMonthWeekModel;
import com.selravo.wjz.model.database.UserSheetInfoClass;
import com.selravo.wjz.mvp.PresenterController;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Every method is static and builds its own Calendar and SimpleDateFormat, so no formatter object
 * is shared between calls; the only shared state is the static timeOffset and timeProvider fields.
 */
@SuppressLint("SimpleDateFormat")
public class DateHelper {


    /**
     * 每月开始日期
     *
     * @param year
     * @param month
     * @return
     */
    public static Date getMonthStart(int year, int month) {
        // The month argument is 1-based and is shifted to Calendar's 0-based MONTH; every field
        // below the date is then cleared, so month 3 gives the 1st of March at 00:00:00.000 in the
        // default time zone.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
        return calendar.getTime();
    }

    /**
     * 每月结束日期
     *
     * @param date
     * @return
     */
    public static Date getEndOfMonth(Date date) {
        // Moves to the last day of date's own month (getActualMaximum, so 28 to 31 as that month
        // requires) and sets the clock to 23:59:59.999, the inclusive end of the month.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MONTH, date.getMonth());
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));
        return calendar.getTime();
    }

    /**
     * 上个月的同一天（当前时间，含偏移量）
     *
     * @return
     */
    public static long getSameDayLastMonthMillis() {
        // Starts from the offset-adjusted now and keeps the time of day; only the month goes back
        // by one, and in January the value -1 is normalized by the lenient Calendar to December of
        // the previous year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTimeMillis(true));
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) - 1, calendar.get(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }


    /**
     * 每月开始日期
     *
     * @param date
     * @return
     */
    public static Date getStartOfMonth(Date date) {
        // Same clearing as getMonthStart, but the year and month come from date, giving the 1st of
        // date's month at midnight.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MONTH, date.getMonth());
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
        return calendar.getTime();
    }

    /**
     * 得到月份
     *
     * @param timestrap
     * @return
     */
    public static String getMonthKey(long timestrap) {
        // Gives the billing month a time belongs to as "yyyyMM": a day before the current sheet's
        // start day counts toward the previous month. With start day 10, a time on March 5 moves
        // to February 5 and yields the February key, while March 15 yields March.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestrap);

        // With the default of 1 no day is below the start, so without a current sheet this is the
        // plain calendar month.
        int s = 1;
        if (PresenterController.getInstance().getCurrentSheet() != null) {
            s = PresenterController.getInstance().getCurrentSheet().getBegin_of_month();
        }
        // In January the month becomes -1, which the lenient Calendar turns into December of the
        // previous year, so the key rolls back over the year too.
        if (calendar.get(Calendar.DAY_OF_MONTH) < s) {
            final int month = calendar.get(Calendar.MONTH) - 1;
            calendar.set(calendar.get(Calendar.YEAR), month, calendar.get(Calendar.DAY_OF_MONTH));
            timestrap = calendar.getTimeInMillis();
        }
        // formatTime reads the time in the default time zone, the same zone the Calendar used
        // above.
        return formatTime(timestrap, "yyyyMM");
    }

    /**
     * 得到月份
     *
     * @param timestrap
     * @param s
     * @return
     */
    public static String getMonthKey(long timestrap, int s) {
        // Same as getMonthKey(long), but s is the start day; 0 means read it from the current
        // sheet.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestrap);

        if (s == 0) {
            s = 1;
            if (PresenterController.getInstance().getCurrentSheet() != null) {
                s = PresenterController.getInstance().getCurrentSheet().getBegin_of_month();
            }
            // A sheet whose begin_of_month is 0 is treated as starting on the 1st, so no shift
            // happens.
            if (s == 0) {
                s = 1;
            }
        }

        if (calendar.get(Calendar.DAY_OF_MONTH) < s) {
            final int month = calendar.get(Calendar.MONTH) - 1;
            calendar.set(calendar.get(Calendar.YEAR), month, calendar.get(Calendar.DAY_OF_MONTH));
            timestrap = calendar.getTimeInMillis();
        }
        return formatTime(timestrap, "yyyyMM");
    }


    /**
     * 获取记账开始时间
     *
     * @param timestrap
     * @return
     */
    public static long getBillMonthStart(long timestrap) {
        // Delegates with isBookCategory true, so the current sheet's start day applies.
        return getBillMonthStart(timestrap, true);
    }

    /**
     * 获取记账开始时间
     *
     * @param timestrap
     * @param isBookCategory 是否是记账类型
     * @return
     */
    public static long getBillMonthStart(long timestrap, boolean isBookCategory) {
        // A time of 0 or below means now, with the server offset added.
        if (timestrap <= 0) {
            timestrap = getCurrentTimeMillis(true);
        }

        int monthstart = 1;
        // When isBookCategory is false the cycle is the plain calendar month starting on the 1st.
        if (isBookCategory && PresenterController.getInstance().getCurrentSheet() != null) {
            monthstart = PresenterController.getInstance().getCurrentSheet().getBegin_of_month();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestrap);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        // Days before the start day belong to the cycle that began last month, and January wraps
        // to December of the previous year by hand. With start day 10: March 15 gives March 10
        // 00:00, March 5 gives February 10 00:00, and January 5 gives December 10 of the previous
        // year.
        if (day < monthstart) {
            month--;
            if (month < 0) {
                month = 11;
                year--;
            }
        }

        calendar.set(year, month, monthstart);
        // Clearing the clock fields makes the result the first millisecond of the start day.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
        long monthStartTime = calendar.getTimeInMillis();

        // log:
        LoggerManager.withTag("DateHelper").i("==> get month start timestrap:" + formatTime(monthStartTime, monthstart == 1 ? formatTime(monthStartTime, "yyyy年M月") : formatTime(monthStartTime, "M月d日")));

        return monthStartTime;
    }

    /**
     * 获取当月记账开始时间
     *
     * @return
     */
    public static long getCurrentBillMonthStart() {
        // Passing 0 makes getBillMonthStart use the offset-adjusted now.
        return getBillMonthStart(0L);
    }


    /**
     * 得到当前月标题
     *
     * @return
     */
    public static String getCurrentMonthTitle() {
        // Builds "yyyy年MM月" from the device clock; when the sheet's cycle does not start on the
        // 1st, the cycle's first and last days are appended. With start day 10 in mid March this
        // reads "yyyy年03月(3.10-4.9)", the end being April 10 minus 1 ms.
        StringBuilder sb = new StringBuilder();

        String currentMonth = formatTime(System.currentTimeMillis(), "yyyy年MM月");
        int beginOfMonth = 1;
        if (PresenterController.getInstance().getCurrentSheet() != null) {
            beginOfMonth = PresenterController.getInstance().getCurrentSheet().getBegin_of_month();
        }

        if (beginOfMonth == 1) {
            sb.append(currentMonth);
        } else {
            long start = getCurrentBillMonthStart();
            long end = getCurrentBillMonthEnd();
            sb.append(String.format("%1$s(%2$s-%3$s)", currentMonth, formatTime(start, "M.d"),
                    formatTime(end, "M.d")));
        }

        return sb.toString();
    }

    /**
     * 获取当月记账结束时间
     *
     * @return
     */
    public static long getCurrentBillMonthEnd() {
        // Uses the offset-adjusted now; the result is the last millisecond of the current cycle.
        return getBillMonthEnd(0L);
    }

    /**
     * 得到记账月份的开始时间（记账起始日，毫秒数）
     *
     * @param timeMills
     * @return
     */
    public static long getMonthStartMillis(long timeMills) {
        // Unlike getBillMonthStart, this keeps the calendar month of timeMills even when its day
        // is before the start day: with start day 10, March 5 and March 25 both give March 10
        // 00:00.
        Calendar calendar = Calendar.getInstance();
        if (timeMills <= 0) {
            timeMills = getCurrentTimeMillis(true);
        }
        calendar.setTimeInMillis(timeMills);

        int monthStart = 1;
        if (PresenterController.getInstance().getCurrentSheet() != null) {
            monthStart = PresenterController.getInstance().getCurrentSheet().getBegin_of_month();
        }

        int month = calendar.get(Calendar.MONTH);
        calendar.set(calendar.get(Calendar.YEAR), month, calendar.get(Calendar.DAY_OF_MONTH));

        // 记账起始日
        calendar.set(Calendar.DAY_OF_MONTH, monthStart);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
        long start = calendar.getTimeInMillis();
        LiveLog.logWithTag("getMonthStartTimeInMillis", "start " + start);
        return start;
    }

    /**
     * Same as getMonthStartMillis(long), with the start day passed in; a value of 0 or below means
     * the 1st.
     */
    public static long getMonthStartMillis(long timeMills, int beginOfMonth) {
        Calendar calendar = Calendar.getInstance();
        if (timeMills <= 0) {
            timeMills = getCurrentTimeMillis(true);
        }
        calendar.setTimeInMillis(timeMills);

        int monthStart = 1;
        if (beginOfMonth > 0) {
            monthStart = beginOfMonth;
        }

        int month = calendar.get(Calendar.MONTH);
        calendar.set(calendar.get(Calendar.YEAR), month, calendar.get(Calendar.DAY_OF_MONTH));

        // 记账起始日
        calendar.set(Calendar.DAY_OF_MONTH, monthStart);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
        long start = calendar.getTimeInMillis();
        LiveLog.logWithTag("getMonthStartTimeInMillis", "start " + start);
        return start;
    }

    /**
     * 获取记账结束时间
     *
     * @param timestrap
     * @return
     */
    public static long getBillMonthEnd(long timestrap) {
        // Returns the last millisecond before the next cycle starts. A day on or after the start
        // day ends in the next month, and December wraps to January of the next year.
        if (timestrap <= 0) {
            timestrap = getCurrentTimeMillis(true);
        }

        int monthstart = 1;
        if (PresenterController.getInstance().getCurrentSheet() != null) {
            monthstart = PresenterController.getInstance().getCurrentSheet().getBegin_of_month();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestrap);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        // With start day 10: March 15 gives April 10 00:00 minus 1 ms, so April 9 23:59:59.999;
        // March 5 gives March 9 23:59:59.999; December 20 gives January 9 of the next year at
        // 23:59:59.999.
        if (day >= monthstart) {
            if (month >= 11) {
                month = 0;
                year++;
            } else {
                month++;
            }
        }

        calendar.set(year, month, monthstart);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

        // 下一个周期开始前的最后一毫秒
        long monthStartTime = calendar.getTimeInMillis() - 1;

        // log:
        LoggerManager.withTag("DateHelper").i("==> get month end timestrap:" + formatTime(monthStartTime, monthstart == 1 ? formatTime(monthStartTime, "yyyy年M月") : formatTime(monthStartTime, "M月d日")));

        return monthStartTime;
    }


    /**
     * get next bill month end timestrap
     *
     * @param monthStartTimestrap
     * @return
     */
    public static long getNextBillMonthEnd(long monthStartTimestrap) {
        // A zero input returns 0 without any computation.
        if (monthStartTimestrap == 0) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(monthStartTimestrap);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Moves to the next calendar month, wrapping December to January of the next year, then to
        // the sheet's start day there; the day of the input is not used. Input March 10 with start
        // day 10 gives April 10, and the result is April 9 23:59:59.999.
        if (month >= 11) {
            month = 0;
            year++;
        } else {
            month++;
        }

        int monthstart = 1;
        if (PresenterController.getInstance().getCurrentSheet() != null) {
            monthstart = PresenterController.getInstance().getCurrentSheet().getBegin_of_month();
        }

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, monthstart);

        // getDayStartMillis drops the time of day by formatting to yyyyMMdd and parsing back, and
        // subtracting 1 ms gives the last moment of the day before.
        return getDayStartMillis(calendar.getTimeInMillis()) - 1;
    }

    /**
     * 获取周期的最后一刻
     *
     * @param timestrap
     * @return
     */
    public static long getBillMonthLastMoment(long timestrap) {
        // Always moves one calendar month forward and sets the day to start day minus 1, whatever
        // the input day; a day of 0 is normalized by the lenient Calendar to the last day of the
        // month before. Start day 1 and a January time give January 31 23:59:59.999; start day 10
        // gives February 9 23:59:59.999.
        Calendar calendar = Calendar.getInstance();
        if (timestrap <= 0) {
            timestrap = getCurrentTimeMillis(true);
        }

        calendar.setTimeInMillis(timestrap);

        int monthstart = 1;
        if (PresenterController.getInstance().getCurrentSheet() != null) {
            monthstart = PresenterController.getInstance().getCurrentSheet().getBegin_of_month();
        }

        int month = calendar.get(Calendar.MONTH);
        month++;
        calendar.set(calendar.get(Calendar.YEAR), month, calendar.get(Calendar.DAY_OF_MONTH));

        // 下个月记账起始日的前一天
        calendar.set(Calendar.DAY_OF_MONTH, monthstart - 1);
        // getMaximum gives 23, 59, 59 and 999, the last millisecond of that day.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));

        return calendar.getTimeInMillis();
    }

    /**
     * Same computation with the start day passed in; a value of 0 or below means the 1st.
     */
    public static long getBillMonthLastMoment(long timestrap, int monthstart) {
        Calendar calendar = Calendar.getInstance();
        if (timestrap <= 0) {
            timestrap = getCurrentTimeMillis(true);
        }

        calendar.setTimeInMillis(timestrap);

        int bookStart = 1;
        if (monthstart > 0) {
            bookStart = monthstart;
        }

        int month = calendar.get(Calendar.MONTH);
        month++;
        calendar.set(calendar.get(Calendar.YEAR), month, calendar.get(Calendar.DAY_OF_MONTH));

        // 下个月记账起始日的前一天
        calendar.set(Calendar.DAY_OF_MONTH, bookStart - 1);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));

        return calendar.getTimeInMillis();
    }


    /**
     * 获取日期列表
     *
     * @param start
     * @param end
     * @return
     */
    public static List<UserSheetInfoClass> getDateRangeSheets(Date start, Date end) {
        // Collects start and then each following day, keeping start's time of day, while it is
        // strictly before end. From March 1 00:00 to March 3 00:00 the list is March 1 and March
        // 2; an end at or before start still yields start alone.
        final List<Date> dates = new ArrayList<Date>();
        dates.add(start);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);

        while (true) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            final Date date = calendar.getTime();
            if (end.after(date)) {
                dates.add(date);
            } else {
                break;
            }
        }

        // Each day becomes a sheet model carrying only its "yyyy年MM月dd日" text.
        List<UserSheetInfoClass> list = new ArrayList<UserSheetInfoClass>();
        for (int i = 0; i < dates.size(); i++) {
            UserSheetInfoClass model = new UserSheetInfoClass();
            model.setTimeString(formatDate(dates.get(i), "yyyy年MM月dd日"));
            list.add(model);
        }
        return list;
    }

    /**
     * 每月结束日期
     *
     * @param isEndTime
     * @return
     */
    public static Date getMonthEndDate(int year, int month, boolean isEndTime) {
        // The month argument is 1-based. Going to the 1st, adding a month and stepping back a day
        // lands on the last day whatever the month's length; month 2 of a leap year gives the
        // 29th.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.MONTH, 1);// 月份加一
        calendar.add(Calendar.DATE, -1);// 日期倒数一日,既得到本月最后一天
        // Without isEndTime the time of day stays at the current clock time, since only date
        // fields were changed.
        if (isEndTime) {
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));
        }
        return calendar.getTime();
    }

    /**
     * 季度开始日期
     *
     * @param year
     * @param quarter
     * @return
     */
    public static Date getQuarterStart(int year, int quarter) {
        // Quarters above 4 give null. Quarter q starts in month (q - 1) * 3 + 1, so quarter 3
        // starts on July 1 at midnight.
        if (quarter > 4) {
            return null;
        }
        int month = (quarter - 1) * 3 + 1;
        return getMonthStart(year, month);
    }

    /**
     * 季度结束日期
     *
     * @param year
     * @param quarter
     * @return
     */
    public static Date getQuarterEnd(int year, int quarter) {
        if (quarter > 4) {
            return null;
        }
        // Quarter q ends in month q * 3; quarter 3 gives September 30 at 23:59:59.999.
        int month = quarter * 3;
        return getMonthEndDate(year, month, true);
    }

    /**
     * 年度开始日期
     *
     * @param year
     * @return
     */
    public static Date getYearStart(int year) {
        // January 1 at 00:00 of year, via quarter 1.
        return getQuarterStart(year, 1);
    }

    /**
     * 年度结束日期
     *
     * @param year
     * @return
     */
    public static Date getYearEnd(int year) {
        // December 31 at 23:59:59.999 of year, via quarter 4.
        return getQuarterEnd(year, 4);
    }


    //获取当前的时间戳精确到毫秒(offset:判断是否需要偏移量)
    public static long getCurrentTimeMillis(boolean offset) {
        // timeOffset stays 0 until setTimeOffset receives a positive server time, so before that
        // both modes return device time.
        long cal = System.currentTimeMillis();
        if (offset) {
            cal = cal + timeOffset;
        }
        return cal;
    }

    //获取今天初始时间的时间戳
    public static long getTodayStartMillis() {
        // Midnight of today as seen with the server offset.
        return getDayStartMillis(getCurrentTimeMillis(true));
    }

    //获取一天初始时间的时间戳
    public static long getDayStartMillis(long currentTimeMillis) {
        // Formatting to yyyyMMdd and parsing back drops the time of day and gives local midnight;
        // a failed parse makes the result 0.
        String s = DateHelper.formatTime(currentTimeMillis, "yyyyMMdd");
        return parseToMillis(s, "yyyyMMdd");
    }

    //指定日期的时间戳
    public static long parseToMillis(String dateStr, String formatPattern) {
        Date date;
        try {
            // Any exception, including a bad pattern, null input or text that does not match, is
            // logged and becomes 0.
            SimpleDateFormat sdf = new SimpleDateFormat(formatPattern);
            date = sdf.parse(dateStr);
            LiveLog.logWithTag("DateHelper", "formatStrToTimeStamp -- > " + date.getTime());
            return date.getTime();
        } catch (Exception e) {
            LiveLog.logWithTag("DateHelper", "formatStrToTimeStamp -- > 时间转换出现异常");
            e.printStackTrace();
        }
        return 0;
    }

    //指定日期结束时的时间戳
    public static long getDayEndMillis(String dateStr, String formatPattern) {
        Date date;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formatPattern);
            date = sdf.parse(dateStr);
            LiveLog.logWithTag("DateHelper", "formatStrToTimeStamp -- > " + date.getTime());
            // Adds one day of 86,400,000 ms and takes 1 ms off, giving the last millisecond of the
            // parsed day: 00:00 becomes 23:59:59.999.
            return date.getTime() + 1 * 24 * 60 * 60 * 1000L - 1;
        } catch (Exception e) {
            LiveLog.logWithTag("DateHelper", "formatStrToTimeStamp -- > 时间转换出现异常");
            e.printStackTrace();
        }

        return 0;
    }

    //格式化时间
    public static String reformatTime(String date, String oldPattern, String newPattern) {
        String newTime = "";
        try {
            // parseDate returns null on failure and formatDate turns a null date into "", so a bad
            // input ends as an empty string.
            newTime = DateHelper.formatDate(DateHelper.parseDate(date, oldPattern), newPattern);
            LiveLog.logWithTag("DateHelper", "formatTime ----- > " + newTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newTime;
    }

    /**
     * 提取出日期从字符串到时间对象转换的封装
     *
     * @param date       原时间
     * @param oldPattern 原时间格式
     * @return date类型的时间对象
     */
    public static Date parseDate(String date, String oldPattern) {
        Date newDate = null;
        // Returns null when the text does not parse, so callers must check before use.
        SimpleDateFormat sdf = new SimpleDateFormat(oldPattern);
        try {
            newDate = sdf.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newDate;
    }

    /**
     * 将时间对象格式化为字符串
     *
     * @param date       原时间
     * @param newPattern 新时间格式
     * @return 格式化后的字符串
     */
    public static String formatDate(Date date, String newPattern) {
        String newDate = "";
        // An empty pattern or a null date yields "" without formatting; a formatting exception
        // also leaves "".
        if (StringUtil.isNotEmpty(newPattern) && date != null) {
            try {
                SimpleDateFormat td = new SimpleDateFormat(newPattern);
                newDate = td.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LiveLog.logWithTag("DateHelper", "formatDate -- > 格式化后的时间： " + newDate);
        return newDate;
    }


    /*
     * 将时间转换为时间戳
     */
    public static long parseMillisStrict(String s, String newPattern) {
        // A ParseException gives 0 in place of a time; an invalid pattern throws from the
        // constructor, which sits outside the try.
        SimpleDateFormat sdf = new SimpleDateFormat(newPattern);
        Date date = null;
        try {
            date = sdf.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    /**
     * 格式化时间
     *
     * @param timeMills
     * @return
     */
    public static String formatTime(long timeMills, String formatType) {
        SimpleDateFormat td;
        String formattedTime = "";
        // Any formatting exception is printed and the result stays ""; the time is read in the
        // default time zone.
        if (StringUtil.isNotEmpty(formatType)) {
            try {
                td = new SimpleDateFormat(formatType);
                formattedTime = td.format(new Date(timeMills));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return formattedTime;
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    public static int formatToInt(long time, String formatType) {
        // Parses the formatted text as an int, so pattern "yyyyMM" gives a six-digit number; an
        // empty or non-numeric result throws NumberFormatException.
        return Integer.parseInt(formatTime(time, formatType));
    }

    public static String formatMonthRange(long timeMillis) {
        // 当月显示月范围
        Calendar endTimeCal = Calendar.getInstance();
        // The range runs from the given day to the day before the same day next month; for March
        // 15 the title is "yyyy年3月(3.15-4.14)". The lenient Calendar resolves month 12 to January
        // of the next year.
        endTimeCal.setTimeInMillis(timeMillis);
        int month = endTimeCal.get(Calendar.MONTH);
        int day = endTimeCal.get(Calendar.DAY_OF_MONTH);
        String title = DateHelper.formatTime(timeMillis, "yyyy年M月");

        String start = DateHelper.formatTime(timeMillis, "M.d");
        // 结束时间为下个月同一日期的前一天
        endTimeCal.set(Calendar.MONTH, month + 1);
        endTimeCal.set(Calendar.DAY_OF_MONTH, day - 1);
        String end = DateHelper.formatTime(endTimeCal.getTimeInMillis(), "M.d");
        // 从1号开始的月份不显示范围
        if (day != 1) {
            title = title + "(" + start + "-" + end + ")";
        }
        return title;
    }

    /*
     * 获取当前年份
     * */
    public static String getCurrentYear() {
        // Reads the device clock with no server offset.
        Calendar calendar = Calendar.getInstance();

        return "" + calendar.get(Calendar.YEAR);
    }


    /*
     * 获取当前月份
     * */
    public static String getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // When AppUtil reports that now is in the billing month, the 1-based month is returned;
        // otherwise the 0-based MONTH, which reads as the previous month's number. In March the
        // two paths give "3" and "2".
        calendar.setTimeInMillis(getCurrentTimeMillis(true));
        String month = AppUtil.isNowInBillingMonth() ? "" + (calendar.get(Calendar.MONTH) + 1) : "" + calendar.get(Calendar.MONTH);
        return month;
    }


    public static String getPreviousMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTimeMillis(true));
        // Inside the billing month the 0-based MONTH already reads as last month's 1-based number,
        // with January mapped to 12; otherwise it steps back once more on the 0-based scale,
        // January going to 11. In March the two paths give "2" and "1".
        int month = calendar.get(Calendar.MONTH);
        if (AppUtil.isNowInBillingMonth()) {
            if (month == 0) {
                month = 12;
            }
        } else {
            if (month == 0) {
                month = 11;
            } else {
                month--;
            }
        }

        return "" + month;
    }


    /**
     * Builds the week from Sunday 00:00 up to now. DAY_OF_WEEK runs from 1 (Sunday) to 7, so
     * stepping back 1 - mWay days reaches Sunday: Wednesday (4) steps back 3.
     */
    public static YearMonthWeekModel getCurrentWeekModel() {
        YearMonthWeekModel model = new YearMonthWeekModel();
        model.setType("WEEK");

        // The end label uses the offset time, while the start and end millis use the device clock.
        String end = formatTime(getCurrentTimeMillis(true), "M.d");

        Calendar calendar = Calendar.getInstance();
        model.setEndTime(calendar.getTimeInMillis());
        int mWay = calendar.get(Calendar.DAY_OF_WEEK);
        //get a new Calendar，esp when cross month
        GregorianCalendar gc = new GregorianCalendar();
        int offset = 1 - mWay;
        gc.add(Calendar.DATE, offset);
        gc.set(Calendar.HOUR_OF_DAY, gc.getMinimum(Calendar.HOUR_OF_DAY));
        gc.set(Calendar.MINUTE, gc.getMinimum(Calendar.MINUTE));
        gc.set(Calendar.SECOND, gc.getMinimum(Calendar.SECOND));
        gc.set(Calendar.MILLISECOND, gc.getMinimum(Calendar.MILLISECOND));
        Date date = gc.getTime();
        model.setStartTime(date.getTime());
        // On Sunday the start and end fall on the same day, so only one date is shown.
        if (mWay == 1) {
            model.setContent(end);
        } else {
            String start = formatDate(date, "M.d");
            model.setContent(start + "-" + end);
        }

        return model;
    }

    public static YearMonthWeekModel getLastWeekModel() {
        // Finds this week's Sunday 00:00 the same way, then asks for the seven days starting one
        // week earlier, Sunday to Saturday of last week.
        Calendar calendar = Calendar.getInstance();
        int mWay = calendar.get(Calendar.DAY_OF_WEEK);
        int offset = 1 - mWay;
        //get a new Calendar，esp when cross month
        GregorianCalendar gc = new GregorianCalendar();
        gc.add(Calendar.DATE, offset);
        gc.set(Calendar.HOUR_OF_DAY, gc.getMinimum(Calendar.HOUR_OF_DAY));
        gc.set(Calendar.MINUTE, gc.getMinimum(Calendar.MINUTE));
        gc.set(Calendar.SECOND, gc.getMinimum(Calendar.SECOND));
        gc.set(Calendar.MILLISECOND, gc.getMinimum(Calendar.MILLISECOND));
        Date date = gc.getTime();
        return getWeekModel(-7, date);
    }

    public static YearMonthWeekModel getWeekModel(int day, Date date) {
        // A null date yields a model with only its type set.
        YearMonthWeekModel model = new YearMonthWeekModel();
        model.setType("WEEK");
        if (date == null) {
            return model;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The start is date shifted by day days and cleared to midnight. With day 0 neither shift
        // runs, so start and end both fall on date's own day.
        if (day != 0) {
            calendar.add(Calendar.DATE, day);
        }

        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
        Date startDate = calendar.getTime();

        String start = formatDate(startDate, "M.d");
        model.setStartTime(startDate.getTime());

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(date);
        if (day != 0) {
            // The end is day + 6 days from date, the seventh day of the range; for day -7 it is
            // the day before date.
            endCal.add(Calendar.DATE, day + 6);
        }

        // calendar's field maxima (23, 59, 59, 999) are applied to endCal, which has the same
        // limits, making the end the last millisecond of its day.
        endCal.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
        endCal.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
        endCal.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
        endCal.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));

        Date weekEnd = endCal.getTime();
        String end = formatDate(weekEnd, "M.d");

        model.setEndTime(weekEnd.getTime());
        model.setContent(start + "-" + end);
        return model;
    }

    /**
     * 格式化时间
     *
     * @param date     时间
     * @param pattern  时间desc匹配规则
     * @return
     */
    public static String formatWithPattern(Date date, String pattern) {
        SimpleDateFormat sdf;

        // Unlike formatDate, a null date or a bad pattern throws here.
        sdf = new SimpleDateFormat(pattern);

        return sdf.format(date);
    }

    public static String getDayOfMonth(String dateString) {
        try {
            // Takes the last two characters: "20150605" gives "05"; a string shorter than two
            // characters, or null, ends in "".
            return dateString.substring(dateString.length() - 2);// 最后两位数字是天
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 日期表示描述
     *
     * @param dateString
     * @return
     */
    public static String getRelativeDayLabel(String dateString) {
        try {
            //判断是否是今天，则显示“今日”
            if (dateString.equalsIgnoreCase(formatTime(DateHelper.getCurrentTimeMillis(true), "yyyyMMdd"))) {
                return "今日";// 今日
            }

            //判断为昨天，显示“昨日”
            if (dateString.equalsIgnoreCase(formatTime(DateHelper.getCurrentTimeMillis(true) - 24 * 3600 * 1000, "yyyyMMdd"))) {
                return "昨日";// 昨日
            } else {
                //其他显示周几
                return getWeekdayName(dateString);
            }

        } catch (Exception e) {
            // A null dateString throws in equalsIgnoreCase and ends here with "".
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 返回传入日期的星期
     *
     * @param date
     * @return
     */
    public static String getWeekdayName(String date) {
        String weekStr = "";
        // If parsing fails the Calendar keeps the current device time, so today's weekday is
        // returned.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd");// 格式化对象
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpledateformat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar numbers weekdays from 1 for Sunday to 7 for Saturday.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                weekStr = weekStr + "周日";
                break;
            case 2:
                weekStr = weekStr + "周一";
                break;
            case 3:
                weekStr = weekStr + "周二";
                break;
            case 4:
                weekStr = weekStr + "周三";
                break;
            case 5:
                weekStr = weekStr + "周四";
                break;
            case 6:
                weekStr = weekStr + "周五";
                break;
            case 7:
                weekStr = weekStr + "周六";
                break;
        }

        return weekStr;
    }

    public static String formatMonthYearLabel(String dateString) {
        try {
            // Expects the year in the first four characters and the month in the next two:
            // "20150605" gives "6月2015年"; a short or non-numeric string gives "".
            String year = dateString.substring(0, 4);
            int month = Integer.parseInt(dateString.substring(4, 6));
            return month + "月" + year + "年";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 毫秒数对应的天数（从1开始）
     *
     * @param millis
     * @return
     */
    public static int getDayNumber(long millis) {
        // Counts whole days in millis and adds 1, so 0 to 86,399,999 ms is day 1 and 86,400,000 ms
        // starts day 2; the input is a duration and no time zone is involved.
        final long MINUTES = 60;
        final long HOURS = MINUTES * 60;
        final long DAYS = HOURS * 24;
        long l = millis / 1000;
        long d = l / DAYS + 1;
        return (int) d;
    }

    public static String getDateLabel(String dateString) {
        SimpleDateFormat sdf;
        Date date = null;

        Calendar calendar = Calendar.getInstance();
        // On a parse failure the Calendar keeps now, so today's label is returned.
        sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            date = sdf.parse(dateString);
            calendar.setTime(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatDateLabel(calendar.getTimeInMillis());
    }

    /**
     * 今年的日期显示M月d日，否则显示yyyy年M月d日
     *
     * @param timeMillis
     * @return
     */
    public static String formatDateLabel(long timeMillis) {
        Date date = new Date(timeMillis);
        // Date.getYear is compared with the year of the offset-adjusted now: the same year gives
        // "M月d日", any other "yyyy年M月d日".
        return new Date(getCurrentTimeMillis(true)).getYear() == date.getYear() ? formatWithPattern(date, "M月d日")
                : formatWithPattern(date, "yyyy年M月d日");
    }

    /**
     * 获取时区偏移时间
     *
     * @return
     */
    public static String getTimeZoneOffsetString() {
        // getRawOffset leaves out daylight saving, so a zone at UTC+8 gives "GMT+08:00" all year;
        // the daylight flag passed on is not read by the formatter.
        TimeZone tz = TimeZone.getDefault();
        return formatTimeZoneOffset(tz.useDaylightTime(), true, true, tz.getRawOffset());
    }

    /**
     * Returns the string representation of the time zone offset specifed by {@code offset}. The
     * output format is defined below.
     * <p>
     * GMT sign hours : minutes
     * </p>
     * <p>
     * where:
     * </p>
     * <ul>
     * <li>sign - one of {@code +, -}</li>
     * <li>hours - 2 digit hour of day (00 - 23)</li>
     * <li>minutes - 2 digit minutes of hour (00 - 59)</li>
     * </ul>
     * <p>
     * Example:
     * </p>
     * <ul>
     * <li>{@code GMT-08:00}</li>
     * <li>{@code GMT+02:00}</li>
     * </ul>
     *
     * @param daylightTime not used.
     * @param includeGmt if {@code true} the "GMT" prefix is inserted.
     * @param colon if {@code true} the hour minute separator (':') is inserted in the output.
     * @param offset the offset from GMT in milliseconds.
     * @return the GMT offset.
     */
    public static String formatTimeZoneOffset(boolean daylightTime, boolean includeGmt,
                                              boolean colon, int offset) {
        // Integer division truncates toward zero, dropping seconds; -19,800,000 ms becomes -330
        // minutes, then sign '-' and 330, printed as 05:30.
        offset /= 60000; // Convert to minutes
        char sign;
        if (offset < 0) {
            sign = '-';
            offset = -offset;
        } else {
            sign = '+';
        }
        // Nine characters fit the longest form, "GMT+hh:mm".
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offset / 60); // Hour
        if (colon) {
            builder.append(':');
        }
        appendNumber(builder, 2, offset % 60);
        return builder.toString();
    }

    /**
     * Add the specified value to the specified StringBuilder as a string with at least {@code count}
     * digits. If the string is less than {@code count} length it is prefixed with zeros.
     */
    private static void appendNumber(StringBuilder builder, int count, int value) {
        // Pads with zeros up to count digits: value 5 with count 2 gives "05"; a value already
        // longer is appended whole.
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    /**
     *  日期处理
     *  1.若不属于今年的，则显示格式为yyyy年M月d日 HH:mm的日期；
     *  2.若属于今年但不是今天或昨天的，则显示格式为M月d日 HH:mm的日期；
     *  3.若为今天的，则显示格式为 HH:mm的时间；
     *  4.若为昨天的，则在昨天时间前面加一个"昨天" 文字显示；
     * @param timeMillis
     * @return
     */
    public static String formatSmartTime(long timeMillis) {
        // Both calendars use the default time zone, and now includes the server offset.
        Calendar endTimeCal = Calendar.getInstance();
        endTimeCal.setTimeInMillis(timeMillis);
        Calendar nowTime = Calendar.getInstance();
        nowTime.setTimeInMillis(DateHelper.getCurrentTimeMillis(true));

        // 不是今年的日期
        if (nowTime.get(Calendar.YEAR) != endTimeCal.get(Calendar.YEAR)) {
            return DateHelper.formatTime(timeMillis, "yyyy年M月d日 HH:mm");
        }

        // 当月的日期，判断今天和昨天
        if (nowTime.get(Calendar.MONTH) - endTimeCal.get(Calendar.MONTH) == 0) {
            switch (nowTime.get(Calendar.DAY_OF_MONTH) - endTimeCal.get(Calendar.DAY_OF_MONTH)) {
                case 0:
                    return DateHelper.formatTime(timeMillis, "HH:mm");
                case 1:
                    return MyApplication.getInstance().getAppContext().getString(R.string.yesterday) + DateHelper.formatTime(timeMillis, "HH:mm");
                default:
                    break;
            }
        }
        return DateHelper.formatTime(timeMillis, "M月d日 HH:mm");
    }

    /***
     *  格式化不同时段的日期
     *  1.结束时间不在今年的，以yyyy年M月d日显示，起止相同时只显示一个；
     *  2.起止时间都在今年的，以M月d日显示，起止相同时只显示一个；
     *  3.其他情况以yyyy年M月d日-yyyy年M月d日显示
     * @param startTimeMillis
     * @param endTimeMillis
     * @return
     */
    public static String formatDateRange(long startTimeMillis,
                                         long endTimeMillis) {
        // 当前日期
        Calendar nowTime = Calendar.getInstance();
        // currentYear comes from the device clock without the offset, and years are compared as
        // formatted text.
        int currentYear = nowTime.get(Calendar.YEAR);
        String start_year = DateHelper.formatTime(startTimeMillis, "yyyy");
        String end_year = DateHelper.formatTime(endTimeMillis, "yyyy");

        // 若结束时间不在今年，则先显示其对应的年份再显示具体日期
        if (!String.valueOf(currentYear).equalsIgnoreCase(end_year)) {
            String start = DateHelper.formatTime(startTimeMillis, "yyyy年M月d日");
            String end = DateHelper.formatTime(endTimeMillis, "yyyy年M月d日");
            // Formatted text is compared, so a start and end on the same day collapse to one date.
            if (start.equalsIgnoreCase(end)) {
                return start;
            } else {
                return start + "-" + end;
            }
        }

        // 起止时间都在今年
        if (String.valueOf(currentYear).equalsIgnoreCase(start_year)
                && String.valueOf(currentYear).equalsIgnoreCase(end_year)) {

            String start = DateHelper.formatTime(startTimeMillis, "M月d日");
            String end = DateHelper.formatTime(endTimeMillis, "M月d日");
            if (start.equalsIgnoreCase(end)) {
                return start;
            } else {
                return start + "-" + end;
            }
        } // 开始时间早于今年
        else {
            // Reached when the end is in the current year but the start is not, so both dates
            // carry their year.
            return formatTime(startTimeMillis, "yyyy年M月d日") + "-" + DateHelper.formatTime(endTimeMillis, "yyyy年M月d日");
        }
    }

    /**
     * 起止点在同一天的<p>
     * <li>在同一天的起止时间，只展示X年X月X日</li>
     * <li>否则，展示X年X月X日-X年X月X日</li>
     *
     * @param startTimeMillis
     * @param endTimeMillis
     * @return
     */
    public static String formatDateSpan(long startTimeMillis, long endTimeMillis) {
        // A bound of 0 or below shows only today's date from the device clock.
        if (startTimeMillis <= 0 || endTimeMillis <= 0) {
            return formatTime(System.currentTimeMillis(), "yyyy年M月d日");
        }

        // Only identical millisecond values collapse to one date; two different times on the same
        // day print the date twice.
        if (startTimeMillis == endTimeMillis) {
            return formatTime(startTimeMillis, "yyyy年M月d日");
        } else {
            return formatTime(startTimeMillis, "yyyy年M月d日") + "-" + formatTime
                    (endTimeMillis, "yyyy年M月d日");

        }
    }

    /**
     * 获取当天某个小时的时间戳
     *
     * @param hour 0-23
     * @return
     */
    public static long getTodayAtHour(int hour) {
        // Keeps today's device date and replaces the clock with hour:00:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }


    /**
     * 得到上一个月开始毫秒
     *
     * @param dataStr 当前日期
     * @param format  时间格式
     * @return
     */
    public static long getLastMonthStart(String dataStr, String format) {
        Date date;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Parses dataStr, steps one calendar month back with January wrapping to December of
            // the prior year, and returns the sheet's start day there at 00:00. With start day 10,
            // any March date gives February 10 00:00.
            date = sdf.parse(dataStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            int s = 1;
            if (PresenterController.getInstance().getCurrentSheet() != null) {
                s = PresenterController.getInstance().getCurrentSheet().getBegin_of_month();
            }
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            if (month <= 0) {
                month = 11;
                year--;
            } else {
                month--;
            }

            calendar.set(year, month, s);
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

            long lastMonthStartTime = calendar.getTimeInMillis();
            LoggerManager.withTag("DateHelper").i("==> last_month_start_time:" + formatTime
                    (lastMonthStartTime, "yyyy-MM-dd HH:mm:ss"));
            return lastMonthStartTime;
        } catch (Exception e) {
            // Any failure, a parse error or a bad format alike, gives 0.
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 得到上一个月结束毫秒
     *
     * @param dataStr 当前日期
     * @param format  时间格式
     * @return
     */
    public static long getLastMonthEnd(String dataStr, String format) {
        /*
         * 当前月的第一天 - 1
         * */
        Date date;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            date = sdf.parse(dataStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            int s = 1;
            if (PresenterController.getInstance().getCurrentSheet() != null) {
                s = PresenterController.getInstance().getCurrentSheet().getBegin_of_month();
            }
            // The start day of dataStr's own month minus 1 ms is the end of the cycle before it:
            // start day 10 and a March date give March 9 23:59:59.999.
            calendar.set(Calendar.DAY_OF_MONTH, s);
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

            long lastMonthEndTime = calendar.getTimeInMillis() - 1;
            LoggerManager.withTag("DateHelper").i("==> last_month_end_time:" + formatTime
                    (lastMonthEndTime, "yyyy-MM-dd HH:mm:ss"));
            return lastMonthEndTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 得到当前月开始毫秒
     *
     * @param dataStr 当前日期
     * @param format  时间格式
     * @return
     */
    public static long getCurrentMonthStart(String dataStr, String format) {
        Date date;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            date = sdf.parse(dataStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            int s = 1;
            if (PresenterController.getInstance().getCurrentSheet() != null) {
                s = PresenterController.getInstance().getCurrentSheet().getBegin_of_month();
            }
            // The start day is put into dataStr's own calendar month, so "yyyyMM" text for March
            // with start day 10 gives March 10 00:00.
            calendar.set(Calendar.DAY_OF_MONTH, s);
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

            long currentMonthStartTime = calendar.getTimeInMillis();
            LoggerManager.withTag("DateHelper").i("==> current_month_start_time:" + formatTime
                    (currentMonthStartTime, "yyyy-MM-dd HH:mm:ss"));
            return currentMonthStartTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 得到当前月结束毫秒
     *
     * @param dataStr 当前日期
     * @param format  时间格式
     * @return
     */
    public static long getCurrentMonthEnd(String dataStr, String format) {
        Date date;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            date = sdf.parse(dataStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            int s = 1;
            if (PresenterController.getInstance().getCurrentSheet() != null) {
                s = PresenterController.getInstance().getCurrentSheet().getBegin_of_month();
            }
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            // Next calendar month, with December wrapping to January of the next year, at the
            // start day, minus 1 ms: March with start day 10 ends April 9 23:59:59.999.
            if (month >= 11) {
                month = 0;
                year++;
            } else {
                month++;
            }


            calendar.set(year, month, s);
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
            long currentMonthEndTime = calendar.getTimeInMillis() - 1;
            LoggerManager.withTag("DateHelper").i("==> current_month_end_time:" + formatTime
                    (currentMonthEndTime, "yyyy-MM-dd HH:mm:ss"));
            return currentMonthEndTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 便于屏幕中显示月份
     *
     * @param dataStr
     * @param format
     * @return
     */
    public static String getMonthOfDate(String dataStr, String format) {
        Date date;
        // Returns the two-digit month with "月", such as "06月", or null when dataStr does not parse
        // in format.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            date = sdf.parse(dataStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return formatDate(date, "MM月");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @param timeType
     * @return
     */
    public static int getDateFormatType(String timeType) {
        //为空返回1
        //月为2，月为6位
        //月区间为3， 月区间为13位
        //年为4， 年为4位
        //跨年天为5, 跨年天为17位
        //其他为-1
        if (timeType == null) {
            return 1;
        }

        // Each pattern must match the whole string, so "201506" gives 2, "201506-201512" gives 3,
        // "2015" gives 4, and an empty string gives -1.
        if (matchesPattern("\\d{6}", timeType)) {
            return 2;
        } else if (matchesPattern("\\d{6}-\\d{6}", timeType)) {
            return 3;
        } else if (matchesPattern("\\d{4}", timeType)) {
            return 4;
        } else if (matchesPattern("\\d{8}-\\d{8}", timeType)) {
            return 5;
        } else {
            return -1;
        }
    }

    // 指定字符串 s.matches(regex)
    private static boolean matchesPattern(String regular, String string) {
        // A new Pattern is compiled on every call.
        Pattern pattern = Pattern.compile(regular);
        return pattern.matcher(string).matches();
    }

    /**
     * 获取某天日期开始时间戳，传入yyyyMMdd，返回毫秒
     *
     * @param dataStr 当前日期
     * @return
     */
    public static long getDayStart(String dataStr) {
        Date date;
        // The format is fixed to yyyyMMdd; text that does not parse gives 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            date = sdf.parse(dataStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

            long currentDayStart = calendar.getTimeInMillis();
            LoggerManager.withTag("DateHelper").i("==> current_day_start_time_in_millis:" + formatTime(currentDayStart, "yyyy-MM-dd HH:mm:ss"));
            return currentDayStart;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 获取某天日期结束时间戳，传入yyyyMMdd，返回毫秒
     *
     * @param dataStr 当前日期
     * @return
     */
    public static long getDayEnd(String dataStr) {
        Date date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            date = sdf.parse(dataStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // getActualMaximum sets 23:59:59.999, the last millisecond of the day.
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND));

            long currentDayEnd = calendar.getTimeInMillis();
            LoggerManager.withTag("DateHelper").i("==> current_day_end_time_in_millis:" + formatTime(currentDayEnd, "yyyy-MM-dd HH:mm:ss"));
            return currentDayEnd;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /*
     * 将时间转换为时间戳
     */
    public static long parseMillisLenient(String s, String newPattern) {
        // Same steps as parseMillisStrict: 0 on ParseException, and an invalid pattern throws from
        // the constructor.
        SimpleDateFormat sdf = new SimpleDateFormat(newPattern);
        Date date = null;
        try {
            date = sdf.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    /**
     * 得到本月有多少天
     *
     * @param dataStr
     * @param format
     * @return
     */
    public static int getDaysInMonth(String dataStr, String format) {
        int days = 0;
        try {
            long start = getCurrentMonthStart(dataStr, format);
            long end = getCurrentMonthEnd(dataStr, format);

            // The cycle's length in whole days is (end + 1 - start) / 86,400,000. Start day 1 and
            // February of a leap year give 29; start day 10 and March span March 10 to April 10,
            // 31 days.
            int d1 = (int) ((end + 1 - start) / 1000 / (1 * 60 * 60 * 24));
            days = d1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoggerManager.withTag("DateHelper").i("==> current month " + dataStr + " has " + days + " days in total");
        return days;
    }


    /**
     * 将一种格式的日期字符串转换为另一种格式的字符串
     *
     * @param datestr      将要转换的字符串表示形式
     * @param originformat 原日期字符串的格式化表示样式
     * @param newformat    将要转换的日期字符串格式化样式
     */
    public static String reformatDate(String datestr, String originformat, String newformat) {
        // One SimpleDateFormat parses with originformat and, after applyPattern, formats with
        // newformat; any failure gives null. normalizeDate passes the same pattern twice to get
        // null for text that does not read in it.
        SimpleDateFormat sdf = new SimpleDateFormat(originformat);
        Date date = null;
        String newdatestr = null;
        try {
            date = sdf.parse(datestr);
            sdf.applyPattern(newformat);
            newdatestr = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newdatestr;
    }

    /**
     * 去掉开头的0
     *
     * @param date
     * @return
     */
    public static String stripLeadingZeros(String date) {
        // Splits on "-", strips each part's leading zeros, drops parts that become empty and
        // rejoins with "-": "2015-06-05" gives "2015-6-5", "06月" gives "6月", and "00-05" gives "5"
        // because "00" disappears.
        String[] dateComponents = date.split("-");
        StringBuilder formerTime = new StringBuilder();

        int i = 0;
        List<String> list = new ArrayList<>();
        for (String t : dateComponents) {
            if (TextUtils.isEmpty(t)) {
                continue;
            }

            // 去掉多余的0
            while (t.startsWith("0")) {
                t = t.substring(1);
            }

            if (!TextUtils.isEmpty(t)) {
                list.add(t);
            }
        }

        // 拼接
        for (; i < list.size(); i++) {
            formerTime.append(list.get(i));
            // Hyphens go only between kept parts, never at either end.
            if (i != list.size() - 1) {
                formerTime.append("-");
            }
        }

        return formerTime.toString();
    }

    /**
     * 是否当前日期在设定日期区间之后
     *
     * @param timeDurationString 日期标识主要是月份，如201506为2015年6月份的date tag
     * @return
     */
    public static boolean isBeforeCurrentMonth(String timeDurationString) {
        // The end is the last millisecond of the cycle for the "yyyyMM" month, and now comes from
        // getNowMillis without the server offset. Text that does not parse makes the end 0, so the
        // result is true.
        long endTime = DateHelper.getCurrentMonthEnd(timeDurationString, "yyyyMM");

        //已过去的时间
        if (DateHelper.getNowMillis() > endTime) {
            return true;
        }
        return false;
    }

    /**
     * 日期字符串转时间戳
     *
     * @param time
     * @param format
     * @return
     */
    public static long parseTimestamp(String time, String format) {
        try {
            // Any exception, null text or a bad pattern included, gives 0.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Server time minus device time in ms, added by getCurrentTimeMillis(true); 0 until
     * setTimeOffset receives a positive value.
     */
    private static long timeOffset;

    public static void setTimeOffset(long serverTimeInMillis) {
        if (serverTimeInMillis > 0) {
            // Measured against the raw device clock, so an earlier offset does not build up: a
            // server 1,500 ms ahead stores 1,500. A server time of 0 or below keeps the previous
            // offset.
            final long currentTimeInMillisNTP = getCurrentTimeMillis(false);
            timeOffset = serverTimeInMillis - currentTimeInMillisNTP;
        }
    }

    public static long getNowMillis() {
        // A provider, when present, replaces the device clock; neither path adds timeOffset.
        if (timeProvider != null) {
            return timeProvider.getCurrentTimeInMillis();
        }
        return System.currentTimeMillis();
    }

    /**
     * Optional clock source read by getNowMillis; while null the system clock is used.
     */
    private static IDateHelpProvider timeProvider;

    /**
     * Supplies the current time in epoch milliseconds to getNowMillis.
     */
    public interface IDateHelpProvider {
        long getCurrentTimeInMillis();
    }

    public static String getSheetDateLabel(UserSheetDb userSheetDb) {
        String yearMonth = null;
        if (userSheetDb != null) {
            // Asks UserBillService for the sheet's latest bill, passing 0 and the end of the
            // current cycle, and returns that bill's month key; with no sheet or no bill it is the
            // key for now. getMonthKey reads the start day from PresenterController's current
            // sheet, not from userSheetDb.
            long endMonth = DateHelper.getCurrentBillMonthEnd();
            UserBillDb userBillDb = UserBillService.getInstance().getLatestBill(userSheetDb.getId(),
                    0,
                    endMonth);
            if (userBillDb == null) {
                yearMonth = DateHelper.getMonthKey(DateHelper.getNowMillis());
            } else {
                // get bill time
                yearMonth = DateHelper.getMonthKey(userBillDb.getCash_time());
            }
        } else {
            yearMonth = DateHelper.getMonthKey(DateHelper.getNowMillis());
        }
        return yearMonth;
    }

    /**
     * Get today's date in string format
     * @return
     */
    public static String getTodayDate(){
        // Device date as "yyyy-MM-dd", without the server offset.
        return new SimpleDateFormat("yyyy-MM-dd").format(
                Calendar.getInstance().getTime());
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    public static String formatDateIso(long time) {
        // Any time as "yyyy-MM-dd" in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return dateFormat.format(calendar.getTime());
    }

    // The names below are the ones callers use for methods above.

    public static long getCurrentTime(boolean offset) {
        return getCurrentTimeMillis(offset);
    }

    public static long getTimeMillis(boolean offset) {
        return getCurrentTimeMillis(offset);
    }

    public static String format(long timeMills, String formatType) {
        return formatTime(timeMills, formatType);
    }

    public static String formatTimestamp(long timeMills, String formatType) {
        return formatTime(timeMills, formatType);
    }

    public static String getTimeZone() {
        return getTimeZoneOffsetString();
    }

    public static void setServerTimestamp(long serverTimeInMillis) {
        setTimeOffset(serverTimeInMillis);
    }

    public static long getMonthStartTime(long timeMills) {
        return getMonthStartMillis(timeMills);
    }

    public static long getBillMonthStartMillis(long timeMills, int beginOfMonth) {
        return getMonthStartMillis(timeMills, beginOfMonth);
    }

    public static long getMonthEndTime(long timestrap) {
        // Both names give getBillMonthLastMoment, the month-forward, start-day-minus-one end, and
        // not getBillMonthEnd.
        return getBillMonthLastMoment(timestrap);
    }

    public static long getMonthLastMoment(long timestrap) {
        return getBillMonthLastMoment(timestrap);
    }

    public static long getMonthBegin(long timestrap) {
        // getMonthBegin moves to the previous month for days before the start day;
        // getMonthStartTime(long) does not.
        return getBillMonthStart(timestrap);
    }

    public static long getMonthEnd(long timestrap) {
        return getBillMonthEnd(timestrap);
    }

    public static long getRangeStartTime(long timestrap, boolean isBookCategory) {
        return getBillMonthStart(timestrap, isBookCategory);
    }

    public static long getMonthStartTime(String dataStr, String format) {
        return getCurrentMonthStart(dataStr, format);
    }

    public static long getMonthEndTime(String dataStr, String format) {
        return getCurrentMonthEnd(dataStr, format);
    }

    public static Date getYearStartDate(int year) {
        return getYearStart(year);
    }

    public static Date getYearEndDate(int year) {
        return getYearEnd(year);
    }

    public static long getLastMonthMillis() {
        return getSameDayLastMonthMillis();
    }

    public static long parseTime(String dateStr, String formatPattern) {
        return parseToMillis(dateStr, formatPattern);
    }

    /** Start of the day days after today (0: today). */
    public static long getDayStartTime(int days) {
        // Adds whole 24-hour blocks to today's offset midnight; days may be negative, -1 giving
        // yesterday's start. The 24L keeps the product in long.
        return getTodayStartMillis() + days * 24L * 3600 * 1000;
    }

    public static long getDayStartTime(String yyyyMMdd) {
        return getDayStart(yyyyMMdd);
    }

    public static long getDayEndTime(String yyyyMMdd) {
        return getDayEnd(yyyyMMdd);
    }

    /** Last millisecond of the day of timeMillis. */
    public static long getDayEndTime(long timeMillis) {
        // Midnight of the day plus one day minus 1 ms.
        return getDayStartMillis(timeMillis) + 24L * 3600 * 1000 - 1;
    }

    public static String getWeekdayDesc(String yyyyMMdd) {
        return getWeekdayName(yyyyMMdd);
    }

    public static List<UserSheetInfoClass> listDaysBetween(Date start, Date end) {
        return getDateRangeSheets(start, end);
    }

    /** A chart day "MM-dd" (its callers' form) as shown, "M月d日". */
    public static String toDisplayDate(String monthDay) {
        // The year 2000 is prefixed only so the text parses as a full date, and as a leap year it
        // accepts "02-29". "03-05" gives "3月5日"; text that does not parse gives null.
        return reformatDate("2000-" + monthDay, "yyyy-MM-dd", "M月d日");
    }

    /** The bill month key "yyyyMM" of timeMillis. */
    public static String formatMonth(long timeMillis) {
        // The bill month key, so days before the sheet's start day count toward the previous
        // month, unlike formatYearMonth(long).
        return getMonthKey(timeMillis);
    }

    public static String formatBudgetMonth(long timeMillis) {
        return getMonthKey(timeMillis);
    }

    /** The calendar month "yyyyMM" of timeMillis. */
    public static String formatYearMonth(long timeMillis) {
        // The plain calendar month, with no start-day shift.
        return formatTime(timeMillis, "yyyyMM");
    }

    public static String convertFormat(String date, String originFormat, String newFormat) {
        return reformatDate(date, originFormat, newFormat);
    }

    public static String convertDateFormat(String date, String originFormat, String newFormat) {
        return reformatDate(date, originFormat, newFormat);
    }

    public static String reformat(String date, String originFormat, String newFormat) {
        return reformatDate(date, originFormat, newFormat);
    }

    /** date when it reads in format, else null. */
    public static String normalizeDate(String date, String format) {
        return reformatDate(date, format, format);
    }

    public static String removeLeadingZero(String date) {
        return stripLeadingZeros(date);
    }

    public static String formatMonthTitle(String date) {
        return stripLeadingZeros(date);
    }

    public static int getSheetBudgetType(String timeType) {
        // Returns the same type codes as getDateFormatType.
        return getDateFormatType(timeType);
    }

    public static int getBudgetTimeType(String timeType) {
        return getDateFormatType(timeType);
    }

    public static int getMonthType(String timeType) {
        return getDateFormatType(timeType);
    }

    public static boolean isMonthOver(String yyyyMM) {
        // True once the provider or device time has passed the end of that month's cycle.
        return isBeforeCurrentMonth(yyyyMM);
    }

    /** Day of month of a "yyyyMMdd" date, e.g. "05". */
    public static String formatDay(String yyyyMMdd) {
        return getDayOfMonth(yyyyMMdd);
    }

    /** Month and year of a "yyyyMMdd" date, e.g. "6月2015年". */
    public static String formatYearMonth(String yyyyMMdd) {
        return formatMonthYearLabel(yyyyMMdd);
    }

    /** "今日", "昨日" or the weekday of a "yyyyMMdd" date. */
    public static String formatTopWeek(String yyyyMMdd) {
        return getRelativeDayLabel(yyyyMMdd);
    }

    /** Date of a "yyyyMMdd" day for a section title ("M月d日", with the year when not this year). */
    public static String getPrimaryDateText(String yyyyMMdd) {
        return getDateLabel(yyyyMMdd);
    }

    /** "今日", "昨日" or the weekday, shown small beside getPrimaryDateText. */
    public static String getSecondaryDateText(String yyyyMMdd) {
        return getRelativeDayLabel(yyyyMMdd);
    }

    public static String getYearString(String yyyyMMdd) {
        return getDateLabel(yyyyMMdd);
    }

    public static String getDateString(String yyyyMMdd) {
        return getRelativeDayLabel(yyyyMMdd);
    }

    /** A "MM月" month label without the leading zero, e.g. "06月" gives "6月". */
    public static String toMonthLabel(String monthLabel) {
        return stripLeadingZeros(monthLabel);
    }

    /** Same as toMonthLabel. */
    public static String formatMonthLabel(String monthLabel) {
        return stripLeadingZeros(monthLabel);
    }

    /** Milliseconds of a date string in the given pattern; 0 when it does not parse. */
    public static long parseMillis(String date, String format) {
        return parseTimestamp(date, format);
    }

    /** Now, with the server time offset applied (getCurrentTimeMillis(true)). */
    public static long getCurrentTimeMillis() {
        return getCurrentTimeMillis(true);
    }
}
