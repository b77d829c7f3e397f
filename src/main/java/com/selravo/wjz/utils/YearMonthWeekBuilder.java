/*
 * Builds lists of YearMonthWeekModel entries, each with a type string, a display label, and start
 * and end times in milliseconds spanning whole days: one list of month entries for a year, and
 * pages of year or week entries. countYearGroups and countWeekGroups give the number of pages. The
 * build methods take that number together with a page position, and for years and weeks the last
 * position holds the most recent period.
 */
package com.selravo.wjz.utils;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.model.api.YearMonthWeekModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class YearMonthWeekBuilder {

    public static final List<YearMonthWeekModel> buildMonthModels(int position,long targetTime) {

        int month = 0;

        Calendar targetC = Calendar.getInstance();
        targetC.setTimeInMillis(targetTime);
        // Position offsets from targetTime's year: 0 gives the following year, -1 targetTime's own
        // year.
        int year = targetC.get(Calendar.YEAR )+position+1;


        String[] months=MyApplication.getInstance().getAppContext().getResources().getStringArray(R.array.month_item);

        Calendar cal = Calendar.getInstance();

        List<YearMonthWeekModel> monthModels = new ArrayList<YearMonthWeekModel>();

        while(month<months.length){

            // Calendar months are 0-based here while the end-date helper gets month + 1. set()
            // keeps the current time's milliseconds, so they are zeroed next to get an exact
            // midnight.
            cal.set(year, month, 1, 0, 0, 0);
            cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));

            Date end=DateHelper.getMonthEndDate(year,month+1,true);

            YearMonthWeekModel monthModel = new YearMonthWeekModel();
            monthModel.setStartTime(cal.getTimeInMillis());
            monthModel.setEndTime(end.getTime());
            LiveLog.logWithTag("DateModelHelper", "start: " + DateHelper.formatTime(cal.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss") + " end: " + DateHelper.formatTime(end.getTime(), "yyyy-MM-dd HH:mm:ss"));
            monthModel.setType("MONTH");
            monthModel.setContent(months[month]);
            monthModels.add(monthModel);

            month++;
        }
        return monthModels;
    }

    public static final List<YearMonthWeekModel> buildYearModels(int position, int count, long start, long end) {
        // end is passed as countYearGroups' start and start as its today, so here start is the
        // later time and end the earlier one.
        int sumView = countYearGroups(end,start,count);
        List<YearMonthWeekModel> yearModels = new ArrayList<YearMonthWeekModel>();
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(end);
        int endYear = cal2.get(Calendar.YEAR);
        cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(start);
        int todayYear = cal2.get(Calendar.YEAR);
        // The last position ends at the year of start and each earlier page ends count years
        // before; the first page is clipped to begin at endYear. Example: end in year N-4, start
        // in year N, count 3 gives sumView 2; position 1 yields N-2, N-1, N and position 0 yields
        // N-4, N-3.
        int lastYear = todayYear - (sumView - position - 1)*count;
        int startYear = lastYear - count < endYear ? (endYear - 1) : (lastYear - count) ;

        LiveLog.logWithTag("position2ListYear","todayYear:" + lastYear + " endYear:" + lastYear);

        // startYear is exclusive: it is incremented before use, so the loop emits startYear+1
        // through lastYear.
        while(startYear < lastYear){
            startYear++;

            cal2 = Calendar.getInstance();
            cal2.set(startYear, 0, 1, 0, 0, 0);
            cal2.set(Calendar.MILLISECOND, cal2.getMinimum(Calendar.MILLISECOND));

            Calendar cEnd = Calendar.getInstance();
            cEnd.set(startYear, 11, 31);
            cEnd.set(Calendar.HOUR_OF_DAY,  cEnd.getMaximum(Calendar.HOUR_OF_DAY));
            cEnd.set(Calendar.MINUTE,       cEnd.getMaximum(Calendar.MINUTE));
            cEnd.set(Calendar.SECOND,       cEnd.getMaximum(Calendar.SECOND));
            cEnd.set(Calendar.MILLISECOND,  cEnd.getMaximum(Calendar.MILLISECOND));

            YearMonthWeekModel yearModel = new YearMonthWeekModel();
            yearModel.setType("YEAR");
            yearModel.setContent(startYear + "");
            yearModel.setStartTime(cal2.getTimeInMillis());
            yearModel.setEndTime(cEnd.getTimeInMillis());
            LiveLog.logWithTag("position2ListYear", yearModel.getContent());
            yearModels.add(yearModel);
        }

        return yearModels;
    }

    public static List<YearMonthWeekModel> buildWeekModels(int position,int interval,long start,long todayMillis,int sumView){
        List<YearMonthWeekModel> models = new ArrayList<YearMonthWeekModel>();
        try {
            YearMonthWeekModel todayWeekMode=buildWeekModelForDate(start);
            // c and startDate bound this page's week offsets, counted in weeks back from start.
            // Example: sumView 3, interval 4: position 0 covers offsets 11 down to 8, position 1
            // offsets 7 to 4.
            int c = (sumView - position) * interval;
            int startDate = c - interval;

            // The last page builds past weeks at offsets interval-1 down to 1 and then appends the
            // week of start, so entries run oldest first.
            if(position == sumView - 1){
                --c;
                while (c>startDate){
                    YearMonthWeekModel dateTimeModel=buildWeekModel((c--)*-7,start,todayMillis);
                    // Weeks ending before todayMillis come back null and are left out, so early
                    // pages can be shorter.
                    if(dateTimeModel!=null) {
                        models.add(dateTimeModel);
                    }
                }
                models.add(todayWeekMode);
            }else {
                while (c>startDate){
                    YearMonthWeekModel dateTimeModel=buildWeekModel((--c)*-7,start,todayMillis);
                    if(dateTimeModel!=null) {
                        models.add(dateTimeModel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return models;
    }


    private static final YearMonthWeekModel buildWeekModel(int computeDate,long start,long todayMillis){

        YearMonthWeekModel model=new YearMonthWeekModel();
        model.setType("WEEK");

        // computeDate is a day offset, a multiple of -7; start goes to that week's Sunday and end,
        // via the +6, to the following Saturday.
        Calendar startCalendar= getWeekStartCalendar(computeDate, start);
        Calendar endCalendar = getWeekEndCalendar(computeDate+6, start);

        model.setStartTime(startCalendar.getTime().getTime());

        // 结束时间, +6是因为要weekDateModel中已要求周的结束时间为周六
        model.setEndTime(endCalendar.getTime().getTime());
        // todayMillis acts as a lower bound: a week ending before it is dropped, and a week that
        // straddles it starts at todayMillis instead of Sunday.
        if(startCalendar.getTime().getTime() < todayMillis){
            if(endCalendar.getTime().getTime() < todayMillis){
                return  null;
            }else {
                model.setStartTime(todayMillis);
            }
        }
        model.setContent(DateHelper.formatTime(model.getStartTime(), "M.d") + "-" + DateHelper.formatTime(endCalendar.getTime().getTime(), "M.d"));

        return model;
    }

    /**
     * 获取星期开始日历对象
     */
    private static final Calendar getWeekStartCalendar(final int computeDate,long todayMillis) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(todayMillis);
        if(computeDate!=0) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting DAY_OF_WEEK - 1
            // moves back to Sunday before the offset is added. Example: on a Wednesday (4) an
            // offset of -7 adds -10 days, the previous week's Sunday. An offset of 0 skips the
            // shift and stays on the day itself.
            calendar.add(Calendar.DATE, computeDate - (calendar.get(Calendar.DAY_OF_WEEK) - 1));
        }
        //设置为 0点
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
        return calendar;
    }
    /**
     * 获取星期结束时日历对象
     */
    private static final Calendar getWeekEndCalendar(final int computeDate,long todayMillis) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(todayMillis);

        if(computeDate!=0) {
            calendar.add(Calendar.DATE, computeDate - (calendar.get(Calendar.DAY_OF_WEEK) - 1));
        }
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));

        return calendar;
    }

    private static final YearMonthWeekModel buildWeekModelForDate(long todayMillis){
        YearMonthWeekModel model=new YearMonthWeekModel();
        model.setType("WEEK");
        String dateText = DateHelper.formatTime(todayMillis, "M.d");
        // The end time and week day come from the current clock rather than todayMillis, which
        // only supplies the label's last date; the start is the current week's Sunday at midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));
        model.setEndTime(calendar.getTimeInMillis());
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        GregorianCalendar gcLast = new GregorianCalendar();
        gcLast.add(Calendar.DATE, 1-weekDay);
        gcLast.set(Calendar.HOUR_OF_DAY, gcLast.getMinimum(Calendar.HOUR_OF_DAY));
        gcLast.set(Calendar.MINUTE, gcLast.getMinimum(Calendar.MINUTE));
        gcLast.set(Calendar.SECOND, gcLast.getMinimum(Calendar.SECOND));
        gcLast.set(Calendar.MILLISECOND, gcLast.getMinimum(Calendar.MILLISECOND));
        Date firstDayOfWeek = gcLast.getTime();
        model.setStartTime(firstDayOfWeek.getTime());
        // On a Sunday the week so far is one day, so the label is that single date.
        if(weekDay==Calendar.SUNDAY){
            model.setContent(dateText);
        }else {
            model.setContent(DateHelper.formatDate(firstDayOfWeek, "M.d") + "-" + dateText);
        }
        return model;

    }

    public static final int countYearGroups(long start,long today,int size){
        Calendar calStart = Calendar.getInstance();
        calStart.setTimeInMillis(start);

        Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeInMillis(today);

        // Counts calendar years inclusively and rounds up to whole groups of size. Example: a
        // 5-year span with size 3 gives 2; size 0 throws ArithmeticException.
        int year = calEnd.get(Calendar.YEAR) - calStart.get(Calendar.YEAR) + 1;
        int div = year % size;
        if (div == 0) {
            return year / size != 0 ? year / size : 1;
        }

        return year / size + 1;
    }


    public static final int countWeekGroups(long start,long today,int size){

        // Whole weeks elapsed plus one, rounded up by size; 604800000 ms still fits in int.
        // Example: 20 days apart is 3 weeks, and size 2 gives 2 groups.
        int weeks=(int)((today-start)/(7*24*3600*1000))+1;
        int div= weeks%size==0?weeks/size:weeks/size+1;
        return div;
    }

    public static final int getYearDiff(long startTime, long endTime) {
        Calendar calStart = Calendar.getInstance();
        calStart.setTimeInMillis(startTime);

        Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeInMillis(endTime);

        // Compares calendar years only: the last day of one year and the first day of the next
        // give 1.
        int diff = calEnd.get(Calendar.YEAR) - calStart.get(Calendar.YEAR);
        return diff;
    }


}
