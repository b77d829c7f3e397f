// Stand-in for MPAndroidChart v3.0's PercentFormatter (com.github.mikephil.charting, not served by any registry).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class PercentFormatter implements IValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return format.format(value) + " %";
    }
}
