// Stand-in for MPAndroidChart v3.0's IValueFormatter (com.github.mikephil.charting, not served by any registry).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
