/*
 * Represents one day's header in a bill list. It stores the day as a yyyyMMdd string in
 * date_format, together with that day's cash, expense and income totals and an expanded flag.
 * Display methods turn these into styled text through SpanTextHelper, using the app context from
 * ComponentManager. The date labels read today, yesterday, month-day or the full date, and the
 * cash label carries the current currency symbol. compareTo sorts sections newest day first,
 * isTimeInCurrentSection tests a timestamp against the day's bounds, and a SectionItemVM can be
 * attached and read back through IModelEntity.
 */
package com.selravo.wjz.budget.entity;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.vm.SectionItemVM;
import com.selravo.wjz.home.util.ComponentManager;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.view.SpanTextHelper;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.NumberUtils;

import java.text.SimpleDateFormat;

public class SectionEntity implements IModelEntity<SectionItemVM>, Comparable<SectionEntity> {
    private String date_format;
    private double total_day_cash;
    /**
     * Sections start expanded.
     */
    private boolean isExpanded = true;
    private double total_day_expense;
    private double total_day_income;
    private SectionItemVM mSectionItemVM;

    private long day_start_time;//当天初始时间
    private long day_end_time;//当天结束时间

    public double getTotal_day_expense() {
        return total_day_expense;
    }

    public void setTotal_day_expense(double total_day_expense) {
        this.total_day_expense = total_day_expense;
    }

    public double getTotal_day_income() {
        return total_day_income;
    }

    public void setTotal_day_income(double total_day_income) {
        this.total_day_income = total_day_income;
    }

    public String getDate_format() {
        return date_format;
    }

    public void setDate_format(String date_format) {
        this.date_format = date_format;
    }

    public double getTotal_day_cash() {
        return total_day_cash;
    }

    public void setTotal_day_cash(double total_day_cash) {
        this.total_day_cash = total_day_cash;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    /**
     * The day bounds are worked out from date_format on the first call, while they are still ≤ 0,
     * and then reused. Calling setDate_format afterwards does not move them. Both ends count as
     * inside the section.
     */
    public boolean isTimeInCurrentSection(long time) {
        if (day_start_time <= 0) {
            day_start_time = DateHelper.getDayStartTime(date_format);
        }

        if (day_end_time <= 0) {
            day_end_time = DateHelper.getDayEndTime(date_format);
        }

        return time <= day_end_time && time >= day_start_time;
    }

    /**
     * Returns null if DateHelper throws, for example on an unparseable date_format.
     */
    private String get_weekday_desc() {
        try {
            return DateHelper.getWeekdayDesc(date_format);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses date_format as yyyyMMdd and reformats it with a zero-padded month and day, "MM月dd日".
     * Returns null if parsing fails.
     */
    private String get_date_desc() {
        String result = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            result = DateHelper.formatDate(sdf.parse(date_format), "MM月dd日");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The checks run in a fixed order: today's key, then yesterday's key, which is the current
     * time minus one day in milliseconds. After that, a date in the current year drops the year
     * and the zero padding, and any other year keeps the full date.
     */
    private String get_date_desc_for_simple() {

        long currentTime = DateHelper.getCurrentTime(true);
        if (TextUtils.equals(date_format, DateHelper.formatTime(currentTime, "yyyyMMdd"))) {
            return "今天";
        }

        // one day in milliseconds
        long yesterdayTime = DateHelper.getCurrentTime(true) - 86400000L;
        String format = DateHelper.formatTime(yesterdayTime, "yyyyMMdd");
        if (TextUtils.equals(date_format, format)) {
            return "昨天";
        }

        String time = DateHelper.formatTime(currentTime, "yyyy");
        String desc = "yyyy年M月d日";
        // If getYear fails it returns null, the comparison is false, and the full-year pattern is
        // used; the parse below then fails too, so the result is null.
        if (TextUtils.equals(getYear(date_format), time)) {
            desc = "M月d日";
        }

        String result = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            result = DateHelper.formatDate(sdf.parse(date_format), desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Takes the four-digit year from a yyyyMMdd string, or returns null if parsing fails.
     */
    private String getYear(String data) {
        String result = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            result = DateHelper.formatDate(sdf.parse(data), "yyyy");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Puts the padded date, in the larger and darker style, in front of the weekday, in the
     * smaller and lighter style.
     */
    public SpannableStringBuilder get_date_content_desc() {
        String date = get_date_desc();
        String week = get_weekday_desc();
        return SpanTextHelper.createTwoPartText(
                ComponentManager.getInstance().getContext(),
                date, R.style.text_color_666666_size_14,
                week, R.style.text_color_999999_size_11);
    }

    /**
     * The symbol is looked up from the current currency code and placed in front of the formatted
     * amount, with trailing zeros removed.
     */
    public SpannableStringBuilder get_total_day_cash_desc() {
        String code = PresenterController.getInstance().getCurrency();
        String unit = PresenterController.getInstance().getCurrencySymbol(code);
        String moneyStr = NumberUtils.trimTrailingZeros(NumberUtils.formatMoney(total_day_cash));
        return SpanTextHelper.createStyledText(
                ComponentManager.getInstance().getContext(),
                unit + moneyStr, R.style.text_color_red_size_12);
    }

    public SpannableStringBuilder get_total_day_expense_desc() {
        String moneyStr = NumberUtils.trimTrailingZeros(NumberUtils.formatMoney(total_day_expense));
        String desc = "支出 " + moneyStr;
        return SpanTextHelper.createStyledText(
                ComponentManager.getInstance().getContext(),
                desc, R.style.text_color_gray_size_12);
    }

    public SpannableStringBuilder get_total_day_income_desc() {
        String moneyStr = NumberUtils.trimTrailingZeros(NumberUtils.formatMoney(total_day_income));
        String desc = "收入 " + moneyStr;
        return SpanTextHelper.createStyledText(
                ComponentManager.getInstance().getContext(),
                desc, R.style.text_color_gray_size_12);
    }

    public SpannableStringBuilder get_simple_date_desc() {
        String desc = get_date_desc_for_simple();
        return SpanTextHelper.createStyledText(
                ComponentManager.getInstance().getContext(),
                desc, R.style.text_color_gray_size_12);
    }

    /**
     * Only date_format is set, so the totals start at zero and the section is expanded. Returns
     * null if formatting throws.
     */
    public static SectionEntity createByTime(long time) {
        try {
            SectionEntity entity = new SectionEntity();
            entity.date_format = DateHelper.formatTime(time, "yyyyMMdd");
            return entity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void attachViewModel(SectionItemVM sectionItemVM) {
        mSectionItemVM = sectionItemVM;
    }

    @Override
    public SectionItemVM getViewModel() {
        return mSectionItemVM;
    }

    /**
     * A later day returns -1, so sorting puts the newest section first. Dates that cannot be
     * parsed become Long.MIN_VALUE and sort last, and two of them compare equal.
     */
    @Override
    public int compareTo(@NonNull SectionEntity another) {
        long selfSectionTime = parseSectionTime(date_format);
        long anotherSectionTime = parseSectionTime(another.date_format);
        if (selfSectionTime == anotherSectionTime) {
            return 0;
        }
        return selfSectionTime > anotherSectionTime ? -1 : 1;
    }

    private static long parseSectionTime(String date) {
        try {
            return DateHelper.parseTime(date, "yyyyMMdd");
        } catch (Exception e) {
            return Long.MIN_VALUE;
        }
    }


}
