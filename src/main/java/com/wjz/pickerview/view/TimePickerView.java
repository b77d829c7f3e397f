/*
 * Shows up to six NumberPicker wheels, one for each Calendar field from year to second whose entry
 * in the type array is on, over one shared Calendar that is held between the optional start and
 * end dates. A wheel change builds a candidate date from the current one and clamps it into the
 * range. refresh then resets every wheel's bounds and value from the result, so a change to one
 * field, such as the month, can move another, such as the day. returnData hands the current time
 * to the time-select listener.
 */
package com.wjz.pickerview.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.wjz.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Wheels for year, month, day, hour, minute and second (the ones the type array turns on),
 * kept within the range.
 */
public class TimePickerView extends BasePickerView {
    /**
     * Index i here matches wheels[i], params.type[i], params.labels[i] and params.textXOffset[i].
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder.Params params;
    /**
     * A null slot is a wheel the type array turned off; refresh skips it.
     */
    private final NumberPicker[] wheels = new NumberPicker[6];
    /**
     * The one selected date that every wheel shows and returnData reports; it is only set through
     * clamp.
     */
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(Context context, TimePickerBuilder.Params params) {
        super(context, params.layoutRes, params.customListener, params.bgColor, params.decorView, params.isDialog, params.outsideCancelable);
        this.params = params;
        for (int i = 0; i < 6; i++) {
            if (params.type[i]) {
                final int index = i;
                NumberPicker wheel = new NumberPicker(context);
                // Calendar.MONTH counts from 0, so the month wheel (index 1) shows value + 1:
                // January, stored as 0, shows "1" followed by its label.
                wheel.setFormatter(value -> (index == 1 ? value + 1 : value) + (params.labels != null ? params.labels[index] : ""));
                wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(index, newVal));
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, params.contentTextSize, context.getResources().getDisplayMetrics()));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                lp.leftMargin = params.textXOffset[i];
                wheelContainer.addView(wheel, lp);
                wheels[i] = wheel;
            }
        }
        // Without a given date the picker starts at now, which is still clamped into the range.
        setDate(params.date != null ? params.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(clamp(date.getTimeInMillis()));
        refresh();
    }

    private void onWheel(int index, int value) {
        Calendar next = (Calendar) current.clone();
        // The day wheel sets the day directly, because its bounds already come from the current
        // month's actual maximum.
        if (index == 2) {
            next.set(FIELDS[index], value);
        } else {
            // Other fields park the day at 1 before the change so a shorter month cannot roll
            // over: Jan 31 with the month set to February becomes Feb 28, not a day in March.
            int day = next.get(Calendar.DAY_OF_MONTH);
            next.set(Calendar.DAY_OF_MONTH, 1);
            next.set(FIELDS[index], value);
            next.set(Calendar.DAY_OF_MONTH, Math.min(day, next.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        current.setTimeInMillis(clamp(next.getTimeInMillis()));
        refresh();
    }

    /**
     * Returns the start or end millis when out of range; a null bound leaves that side open.
     */
    private long clamp(long millis) {
        if (params.startDate != null && millis < params.startDate.getTimeInMillis()) {
            return params.startDate.getTimeInMillis();
        }
        if (params.endDate != null && millis > params.endDate.getTimeInMillis()) {
            return params.endDate.getTimeInMillis();
        }
        return millis;
    }

    private void refresh() {
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int min = current.getActualMinimum(FIELDS[i]);
            int max = current.getActualMaximum(FIELDS[i]);
            // The year has no natural bounds, so it runs from the start year to the end year, or
            // 100 years either side of the current year.
            if (i == 0) {
                min = params.startDate != null ? params.startDate.get(Calendar.YEAR) : current.get(Calendar.YEAR) - 100;
                max = params.endDate != null ? params.endDate.get(Calendar.YEAR) : current.get(Calendar.YEAR) + 100;
            }
            // The minimum drops to 0 before the new maximum is set, so between calls the minimum
            // never sits above the maximum, as it could when a year range moves wholly below the
            // old one.
            wheel.setMinValue(0);
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
            // The value is set after the bounds, so it already lies within them.
            wheel.setValue(current.get(FIELDS[i]));
            wheel.setWrapSelectorWheel(false);
        }
    }

    /**
     * The listener is optional; it gets the current time and the content container.
     */
    @Override
    public void returnData() {
        if (params.timeSelectListener != null) {
            params.timeSelectListener.onTimeSelect(current.getTime(), contentContainer);
        }
    }
}
