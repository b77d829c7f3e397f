/*
 * Collects the settings of a date and time picker in a Params object through chained setters, then
 * passes that object to TimePickerView in build. Arrays and calendars are stored as given, not
 * copied, so changing them after a setter call also changes the Params.
 */
package com.wjz.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.wjz.pickerview.listener.CustomListener;
import com.wjz.pickerview.listener.OnTimeSelectListener;
import com.wjz.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final Params params = new Params();

    /**
     * Everything the view is built from.
     */
    public static class Params {
        public OnTimeSelectListener timeSelectListener;
        /**
         * date, startDate and endDate stay null unless setDate or setRangeDate is called.
         */
        public Calendar date;
        public Calendar startDate;
        public Calendar endDate;
        public int layoutRes;
        public CustomListener customListener;
        public int bgColor = Color.WHITE;
        public int contentTextSize = 17;
        /**
         * One flag per wheel, in the order year, month, day, hour, minute, second. The default
         * shows year, month and day only.
         */
        public boolean[] type = {true, true, true, false, false, false};
        /**
         * Null until setLabel is called; after that, six labels in the same order as type.
         */
        public String[] labels;
        /**
         * Six zero offsets by default, one per wheel in type order.
         */
        public int[] textXOffset = new int[6];
        public boolean isDialog;
        public boolean outsideCancelable = true;
        public ViewGroup decorView;
        /**
         * The wheels draw their own rows and divider; these two are kept for callers that set them.
         */
        public float lineSpacingMultiplier = 1.6f;
        public int dividerColor = 0xFFd5d5d5;
    }

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        params.timeSelectListener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        params.date = date;
        return this;
    }

    /**
     * Both bounds are replaced together, so a null argument overwrites any earlier bound.
     */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        params.startDate = startDate;
        params.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        params.layoutRes = layoutRes;
        params.customListener = listener;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        params.bgColor = color;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        params.contentTextSize = size;
        return this;
    }

    /**
     * Which of year, month, day, hour, minute, second get a wheel.
     */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is stored as given, without a length check.
        params.type = type;
        return this;
    }

    public TimePickerBuilder setDialog(boolean isDialog) {
        params.isDialog = isDialog;
        return this;
    }

    /**
     * The arguments fill the array in wheel order, starting with year.
     */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        params.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        params.lineSpacingMultiplier = multiplier;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        params.dividerColor = color;
        return this;
    }

    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        params.textXOffset = new int[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setOutsideCancelable(boolean cancelable) {
        params.outsideCancelable = cancelable;
        return this;
    }

    /**
     * Shown inside this view instead of a dialog.
     */
    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        params.decorView = decorView;
        return this;
    }

    /**
     * Each build creates a new TimePickerView over the same Params object.
     */
    public TimePickerView build() {
        return new TimePickerView(context, params);
    }
}
